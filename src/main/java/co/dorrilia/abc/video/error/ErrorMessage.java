/*
 * Plain holder for error texts; codeMessage defaults to empty.
 */
package co.dorrilia.abc.video.error;

public class ErrorMessage {

    public String shortMessage;
    public String longMessage;
    public String codeMessage = "";

}
