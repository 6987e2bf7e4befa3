/*
 * A checked exception for XML stream errors that can carry a parse location and a nested cause,
 * each read back through a getter. Constructors given a Location prefix the message with its row
 * and column.
 */
package mf.javax.xml.stream;

public class XMLStreamException extends Exception {

  protected Location location;

  /**
   * Set by every constructor that takes a Throwable, and returned by getNestedException.
   */
  protected Throwable nested;

  public XMLStreamException() {
    super();
  }

  public XMLStreamException(String msg) {
    super(msg);
  }

  public XMLStreamException(String msg, Location location) {
    // Location must be non-null, since its line and column are read first; row 3, col 7 and msg
    // "bad" give "ParseError at [row,col]:[3,7]\nMessage: bad".
    super("ParseError at [row,col]:[" + location.getLineNumber() + "," + location.getColumnNumber() + "]\n"
        + "Message: " + msg);
    this.location = location;
  }

  public XMLStreamException(String msg, Throwable th) {
    super(msg, th);
    this.nested = th;
  }

  public XMLStreamException(String msg, Location location, Throwable th) {
    super("ParseError at [row,col]:[" + location.getLineNumber() + "," + location.getColumnNumber() + "]\n"
        + "Message: " + msg);
    // Here the cause goes only into nested, not to the superclass, so getCause returns null unless
    // set later.
    this.nested = th;
    this.location = location;
  }

  public XMLStreamException(Throwable th) {
    super(th);
    this.nested = th;
  }

  public Location getLocation() {
    return this.location;
  }

  public Throwable getNestedException() {
    return this.nested;
  }
}
