/*
 * Maps the "log" complex type of a compiled XML schema to Java through XMLBeans. Callers reach a
 * repeated "logentry" child, each one a Logentry, as a whole array, by zero-based index or by
 * count. They change it by replacing the array or one entry, inserting or appending an empty
 * entry, or removing one. The static type field resolves the schema type once, and every Factory
 * method hands that same type to the context type loader, so each instance it creates or parses is
 * built for this type. Factory methods come in pairs: one passes null to get the library's default
 * options, the other forwards caller-supplied XmlOptions.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML log(@).
 *
 * This is a complex type.
 */
public interface Log extends XmlObject
{
    /**
     * Finds the compiled type system by its resource name through the class loader that loaded
     * this interface, then resolves this type by its handle string. The field is static and final,
     * so the lookup runs once, when the interface is first initialized. Each Factory call that
     * names Log.type triggers that initialization and then reuses the same SchemaType.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(Log.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D").resolveHandle("log143btype");
    
    /**
     * Gets array of all "logentry" elements
     */
    noNamespace.Logentry[] getLogentryArray();
    
    /**
     * Gets ith "logentry" element
     */
    noNamespace.Logentry getLogentryArray(int i);
    
    /**
     * Returns number of "logentry" element
     */
    int sizeOfLogentryArray();
    
    /**
     * Sets array of all "logentry" element
     */
    void setLogentryArray(noNamespace.Logentry[] logentryArray);
    
    /**
     * Sets ith "logentry" element
     */
    void setLogentryArray(int i, noNamespace.Logentry logentry);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "logentry" element
     */
    noNamespace.Logentry insertNewLogentry(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "logentry" element
     */
    noNamespace.Logentry addNewLogentry();
    
    /**
     * Removes the ith "logentry" element
     */
    void removeLogentry(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Asks the context type loader for a new instance built from Log.type, so the result
         * starts with no logentry children. The null argument leaves every option at its default.
         */
        public static noNamespace.Log newInstance() {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().newInstance( noNamespace.Log.type, null );
        }
        
        /**
         * Forwards the caller's options unchanged. A null argument behaves exactly like the
         * no-argument form, because that form passes null itself.
         */
        public static noNamespace.Log newInstance(XmlOptions options) {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().newInstance( noNamespace.Log.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.Log parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the whole string against Log.type. Malformed XML surfaces as XmlException, and
          // the cast to Log relies on the loader returning an instance of the requested type.
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.Log.type, null );
        }
        
        /**
         * Same string parse, but with the caller's options in place of the defaults.
         */
        public static noNamespace.Log parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.Log.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.Log parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the file and parses its content. An IOException passes through when the file
          // cannot be opened or read; XML errors still come back as XmlException.
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( file, noNamespace.Log.type, null );
        }
        
        /**
         * File parse with caller-supplied options.
         */
        public static noNamespace.Log parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( file, noNamespace.Log.type, options );
        }
        
        /**
         * Fetches the document from the URL before parsing it. Access failures surface as
         * IOException and parse failures as XmlException.
         */
        public static noNamespace.Log parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( u, noNamespace.Log.type, null );
        }
        
        /**
         * URL parse with caller-supplied options.
         */
        public static noNamespace.Log parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( u, noNamespace.Log.type, options );
        }
        
        /**
         * Parses from raw bytes, so the parser, not the caller, turns them into characters.
         */
        public static noNamespace.Log parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( is, noNamespace.Log.type, null );
        }
        
        /**
         * Byte-stream parse with caller-supplied options.
         */
        public static noNamespace.Log parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( is, noNamespace.Log.type, options );
        }
        
        /**
         * Parses characters the Reader has already decoded, so the parser does no byte decoding of
         * its own.
         */
        public static noNamespace.Log parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( r, noNamespace.Log.type, null );
        }
        
        /**
         * Reader parse with caller-supplied options.
         */
        public static noNamespace.Log parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( r, noNamespace.Log.type, options );
        }
        
        /**
         * Builds the Log from the events of a StAX reader. Only XmlException is declared, so no
         * checked IOException reaches the caller.
         */
        public static noNamespace.Log parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.Log.type, null );
        }
        
        /**
         * StAX parse with caller-supplied options.
         */
        public static noNamespace.Log parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.Log.type, options );
        }
        
        /**
         * Builds the Log from an existing DOM node, such as one loaded through another XML API.
         */
        public static noNamespace.Log parse(org.w3c.dom.Node node) throws XmlException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( node, noNamespace.Log.type, null );
        }
        
        /**
         * DOM parse with caller-supplied options.
         */
        public static noNamespace.Log parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( node, noNamespace.Log.type, options );
        }
        
        /**
         * Parses from the XMLBeans event stream, whose own XMLStreamException is declared
         * alongside XmlException.
         */
        public static noNamespace.Log parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.Log.type, null );
        }
        
        /**
         * Event-stream parse with caller-supplied options.
         */
        public static noNamespace.Log parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.Log) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.Log.type, options );
        }
        
        /**
         * Returns a stream rather than a Log. The stream checks the events of xis against Log.type
         * as they are read.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.Log.type, null );
        }
        
        /**
         * Validating stream with caller-supplied options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.Log.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
