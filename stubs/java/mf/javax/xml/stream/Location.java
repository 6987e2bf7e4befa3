// Stand-in for the StAX Location type of the repackaged javax.xml.stream (mf.javax) library the committed XMLStreamException fragment belongs to.
package mf.javax.xml.stream;

/** Where in a document a parse event or error is. */
public interface Location {
    int getLineNumber();

    int getColumnNumber();

    int getCharacterOffset();

    String getPublicId();

    String getSystemId();
}
