#!/bin/bash
# Generates the example interface spec/interface.xml into gen and compiles it, with the example's
# impl classes, against target/xmlrpcgen.jar into target/example (run from the repository root,
# after mvn package).
set -e
cd "$(dirname "$0")/.."
rm -rf gen target/example
java -jar target/xmlrpcgen.jar spec/interface.xml gen net.elvivia.admin.modules
mkdir -p target/example
javac -nowarn -encoding UTF-8 -cp target/xmlrpcgen.jar:target/lib/servlet-api.jar -d target/example \
  $(find gen example -name '*.java')
