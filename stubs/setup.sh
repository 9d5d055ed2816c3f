#!/bin/bash
# Prepares this machine for the project's tests and examples; running it again does no harm.
# Installs the Debian packages the project needs, makes the ticket key once, installs the
# hsadmint stand-in where GnuPGConfig looks for it, writes the test tickets, points
# ticketserver.example at this machine and starts PostgreSQL with the project's database.
set -e
here=$(cd "$(dirname "$0")" && pwd)

missing=""
for p in gnupg postgresql; do
  dpkg -s "$p" >/dev/null 2>&1 || missing="$missing $p"
done
if [ -n "$missing" ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
fi

# the ticket key, kept where GnuPGConfig's verify command looks
gnupghome=/home/someuser/.gnupg
mkdir -p "$gnupghome"; chmod 700 "$gnupghome"
if ! gpg --homedir "$gnupghome" --list-secret-keys 2>/dev/null | grep -q sec; then
  gpg --homedir "$gnupghome" --batch --passphrase '' --quick-gen-key \
    "hsadmin ticket <hsadmin@localhost>" ed25519 sign never
fi

install -D -m 755 "$here/hsadmint" /home/pacs/xyz00/bin/hsadmint
install -D -m 644 "$here/accounts" /home/pacs/xyz00/etc/accounts

# tickets for TicketTest: a good one, and one whose signed user was changed after signing
mkdir -p /home/testuser
echo egal | /home/pacs/xyz00/bin/hsadmint testuser > /home/testuser/ticket
sed '3s/.*/otheruser/' /home/testuser/ticket > /home/testuser/badticket

# the ticket server's name points at this machine
grep -q ' ticketserver.example$' /etc/hosts || echo "127.0.0.1 ticketserver.example" >> /etc/hosts

# PostgreSQL with the user and database of .pgsql.properties
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main
pg_ctlcluster "$ver" main start >/dev/null 2>&1 || pg_ctlcluster "$ver" main status >/dev/null
psql_admin() { su postgres -c "psql -q -t -A -c \"$1\""; }
[ "$(psql_admin "SELECT 1 FROM pg_roles WHERE rolname = 'hsadmin'")" = 1 ] \
  || psql_admin "CREATE ROLE hsadmin LOGIN PASSWORD 'hsadmin'"
[ "$(psql_admin "SELECT 1 FROM pg_database WHERE datname = 'hsadmin'")" = 1 ] \
  || psql_admin "CREATE DATABASE hsadmin OWNER hsadmin"

# the stand-ins of the ticket server (HTTPS, port 443) and the mail server (SMTPS, port 465),
# with a self-signed certificate; each is started unless its port already answers
etc=/home/pacs/xyz00/etc
[ -f "$etc/stubs.p12" ] || keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 \
  -alias stubs -dname "CN=ticketserver.example" -keystore "$etc/stubs.p12" -storetype PKCS12 \
  -storepass hsadmin -keypass hsadmin >/dev/null
start_stub() { # port, source file
  (exec 3<>"/dev/tcp/localhost/$1") 2>/dev/null && return 0
  nohup java -Djava.security.properties="$here/java.security" "$here/$2" "$etc/stubs.p12" hsadmin \
    "$here/accounts" >"/tmp/${2%.java}.log" 2>&1 &
  for i in $(seq 1 60); do
    (exec 3<>"/dev/tcp/localhost/$1") 2>/dev/null && return 0
    sleep 0.5
  done
  echo "stand-in $2 did not start" >&2; return 1
}
start_stub 443 TicketServer.java
start_stub 465 SmtpServer.java
