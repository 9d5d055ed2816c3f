/*
 * Describes one module property for the templates: its name, its XML type and five int flags for
 * id, read, query, value and write. The constructor sets defaults. Each of the four flag setters
 * that take a String maps an attribute word to a flag constant and falls back to the default for
 * null or unknown input. The getters turn flags back into attribute words, into yes/no answers, or
 * into the Java type used in generated code.
 */
package net.elvivia.admin.generator;

public class ModuleProperty
{
    /**
     * These type names match the tag names of property elements, and getJavaType maps them.
     */
    public static final String TYPE_STRING = "string";
    public static final String TYPE_INT = "int";
    public static final String TYPE_DOUBLE = "double";
    public static final String TYPE_BOOL = "bool";
    public static final String TYPE_DATE = "date";
    public static final String TYPE_BASE64 = "base64";

    /**
     * Each flag group numbers its values from 1 and is compared only within its own group, so the
     * same number means different things in different groups.
     */
    public static final int FLAG_ID_YES = 1;
    public static final int FLAG_ID_NO = 2;

    public static final int FLAG_READ_IMPLICIT = 1;
    public static final int FLAG_READ_EXPLICIT = 2;
    public static final int FLAG_READ_NO = 3;

    public static final int FLAG_VALUE_MANDATORY = 1;
    public static final int FLAG_VALUE_OPTIONAL = 2;
    public static final int FLAG_VALUE_AUTO = 3;

    public static final int FLAG_QUERY_YES = 1;
    public static final int FLAG_QUERY_NO = 2;

    public static final int FLAG_WRITE_YES = 1;
    public static final int FLAG_WRITE_NO = 2;
    public static final int FLAG_WRITE_ONCE = 3;

    private String name;
    private String type;

    private int flagId;
    private int flagRead;
    private int flagWrite;
    private int flagValue;
    private int flagQuery;

    /**
     * Defaults are: not an id, read explicit, not queryable, optional value, writable. They match
     * what the setters fall back to when an attribute is missing.
     */
    public ModuleProperty(String name, String type)
    {
        this.name = name;
        this.type = type;
        flagId = FLAG_ID_NO;
        flagRead = FLAG_READ_EXPLICIT;
        flagQuery = FLAG_QUERY_NO;
        flagValue = FLAG_VALUE_OPTIONAL;
        flagWrite = FLAG_WRITE_YES;
    }

    public int getFlagId()
    {
        return flagId;
    }

    public void setFlagId(int flagId)
    {
        this.flagId = flagId;
    }

    public boolean isObjectId()
    {
        return flagId == FLAG_ID_YES;
    }

    //// Lesen ////

    public int getFlagRead()
    {
        return flagRead;
    }

    public String getRead()
    {
        // Reverses setFlagRead, so the word can go back into templates unchanged, e.g. flag 1
        // gives implicit.
        switch(flagRead){
            case FLAG_READ_IMPLICIT:
                return "implicit";
            case FLAG_READ_EXPLICIT:
                return "explicit";
            case FLAG_READ_NO:
                return "no";
        }
        return null;
    }


    /**
     * Setzen, ob Feld automatisch eingelesen werden soll.
     */
    public void setFlagRead(String attributeList)
    {
        // Explicit is the default, and only the exact, case-sensitive words implicit and no change
        // it.
        flagRead = FLAG_READ_EXPLICIT;
        if("implicit".equals(attributeList)){
            flagRead = FLAG_READ_IMPLICIT;
        }else if("no".equals(attributeList)){
            flagRead = FLAG_READ_NO;
        }
    }


    //// Such-Eigenschaften ////

    public int getFlagQuery()
    {
        return flagQuery;
    }

    public String getQuery()
    {
        switch(flagQuery){
            case FLAG_QUERY_YES:
                return "yes";
            case FLAG_QUERY_NO:
                return "no";
        }
        return null;
    }


    /**
     * Setzen, ob Feld in where-Clause stehen darf.
     */
    public void setFlagQuery(String attributeWhere)
    {
        // Only the exact word yes makes the property queryable; any other value, including null,
        // leaves it unqueryable.
        flagQuery = FLAG_QUERY_NO;
        if("yes".equals(attributeWhere)){
            flagQuery = FLAG_QUERY_YES;
        }
    }

    public boolean isSelectable()
    {
        return flagQuery == FLAG_QUERY_YES;
    }


    //// Werte-Eigenschaften ////

    public int getFlagValue()
    {
        return flagValue;
    }


    public String getValue()
    {
        switch(flagValue){
            case FLAG_VALUE_MANDATORY:
                return "mandatory";
            case FLAG_VALUE_OPTIONAL:
                return "optional";
            case FLAG_VALUE_AUTO:
                return "auto";
        }
        return null;
    }

    /**
     * Setzen, ob Feld Wert haben darf, Wert haben muss, oder selbst einen Wert ermittelt.
     * Standardwert ist <code>optional</code>. Dieser wird gesetzt, wenn <code>attributeValue</code>
     * nicht zu den Werten <code>mandatory</code> oder <code>auto</code> passt.
     */
    public void setFlagValue(String attributeValue)
    {
        flagValue = FLAG_VALUE_OPTIONAL;
        if("mandatory".equals(attributeValue)){
            flagValue = FLAG_VALUE_MANDATORY;
        }else if("auto".equals(attributeValue)){
            flagValue = FLAG_VALUE_AUTO;
        }
    }

    public int getFlagWrite()
    {
        return flagWrite;
    }

    public String getWrite()
    {
        switch(flagWrite){
            case FLAG_WRITE_YES:
                return "yes";
            case FLAG_WRITE_NO:
                return "no";
            case FLAG_WRITE_ONCE:
                return "once";
        }
        return null;
    }

    /**
     * True for both mandatory and auto, so auto values also count as not null.
     */
    public boolean isNotNull()
    {
        return flagValue != FLAG_VALUE_OPTIONAL;
    }

    /**
     * Setzen, ob das Feld gesetzt werden darf.
     */
    public void setFlagWrite(String attributeSet)
    {
        // Writable by default; once and no are the only words that restrict it.
        flagWrite = FLAG_WRITE_YES;
        if("once".equals(attributeSet)){
            flagWrite = FLAG_WRITE_ONCE;
        }else if("no".equals(attributeSet)){
            flagWrite = FLAG_WRITE_NO;
        }
    }

    /**
     * Insertable unless write is no, so write-once properties can be inserted but, per
     * isUpdateable, not updated.
     */
    public boolean isInsertable()
    {
        return flagWrite != FLAG_WRITE_NO;
    }

    public boolean isUpdateable()
    {
        return flagWrite == FLAG_WRITE_YES;
    }

    //// Allgemeine Get- und Set-Methoden ////

    public String getName()
    {
        return name;
    }

    public String getUppercaseName()
    {
        return net.elvivia.admin.runtime.Utils.upperFirstLetter(name);
    }


    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    /**
     * Maps the XML type to the Java type name written into generated code. int, double and bool
     * become wrapper classes, date becomes java.util.Date and base64 a byte array. An unknown type
     * gives an empty string.
     */
    public String getJavaType(){
        if(TYPE_STRING.equals(type)){
            return "String";
        }else if(TYPE_INT.equals(type)){
            return "Integer";
        }else if(TYPE_DOUBLE.equals(type)){
            return "Double";
        }else if(TYPE_DATE.equals(type)){
            return "java.util.Date";
        }else if(TYPE_BOOL.equals(type)){
            return "Boolean";
        }else if(TYPE_BASE64.equals(type)){
            return "byte[]";
        }
        return "";
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
