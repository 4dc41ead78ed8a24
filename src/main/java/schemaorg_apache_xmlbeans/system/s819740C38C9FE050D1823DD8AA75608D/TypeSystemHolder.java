/*
 * Holds one SchemaTypeSystem that is built when the class initializes, by reflectively
 * constructing XMLBeans' SchemaTypeSystemImpl and passing it this holder class.
 */
package schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder  {
    /**
     * Assigned during static initialization, so a load failure surfaces as an
     * ExceptionInInitializerError on the first use of this class.
     */
    public static final SchemaTypeSystem typeSystem =
            loadTypeSystem();

    /**
     * Root constructor.
     */
    private TypeSystemHolder() {

        super();
    }

    private static final SchemaTypeSystem loadTypeSystem() {

        SchemaTypeSystem ret;
        try {
            // Loads the implementation through this holder's own class loader, so it resolves in
            // the same loader context; both Class fields are filled lazily the first time they are
            // needed.
            ret = (SchemaTypeSystem)Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, (typeSystemHolderClass == null ? (typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D.TypeSystemHolder")) : typeSystemHolderClass).getClassLoader())
                    .getConstructor((classClass == null ? (classClass = classForName("java.lang.Class")) : classClass)).newInstance((typeSystemHolderClass == null ? (typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D.TypeSystemHolder")) : typeSystemHolderClass));
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e) {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
        }

        return ret;
    }

    static Class typeSystemHolderClass;

    static Class classClass;

    static Class classForName(String string) {

        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            // Converts the checked exception into an unchecked error while keeping it as the
            // cause.
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
        }
    }
}
