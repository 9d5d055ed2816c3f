/*
 * Holds a module's name and the objectid pattern, which ModuleParser sets after construction.
 * Templates read both through the getters.
 */
package net.elvivia.admin.generator;

public class Module
{
    private String name;
    private String objectIdPattern;

    public Module(String name)
    {
        this.name = name;
        objectIdPattern = null;
    }

    public String getObjectIdPattern() {
        return objectIdPattern;
    }

    public void setObjectIdPattern(String objectIdPattern) {
        this.objectIdPattern = objectIdPattern;
    }

    public String getName() {
        return name;
    }

    /**
     * The name with its first letter raised, matching the class names ModuleParser writes.
     */
    public String getClassName(){
        return net.elvivia.admin.runtime.Utils.upperFirstLetter(name);
    }

}
