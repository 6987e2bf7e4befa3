package co.dorrilia.abc.data.videos.json;

/**
 * <pre>
 * "freewheel": {
 * "cid": "ecoi66701680;loc=100",
 * "cshow": "Good Morning America 3"
 * }
 * </pre>
 */
public class Freewheel {
    /**
     * cid is kept whole, including the ";loc=100" suffix shown in the sample.
     */
    private String cid;
    private String cshow;

    public String getCid() {
        return cid;
    }

    public String getCshow() {
        return cshow;
    }
}
