/*
 * Root of a distributors XML document whose distributor elements sit inline, exposed as a list or
 * as a map keyed by id.
 */
package co.dorrilia.abc.data.distributor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Deprecated
@Root(name="distributors", strict=false)
public class Distributors {

    @ElementList(inline=true)
    private List<Distributor> list;

    private Map<String, Distributor> _distributorsMap;

    public List<Distributor> getDistributors() {
        return list;
    }

    /**
     * Builds the map once and then reuses it. When two distributors share an id, the later one
     * replaces the earlier one.
     */
    public Map<String, Distributor> getDistributorsAsMap()
    {
        if(_distributorsMap == null)
        {
            _distributorsMap = new HashMap<String, Distributor>();
            for(Distributor item : list)
            {
                _distributorsMap.put(item.getId(), item);
            }
        }

        return _distributorsMap;
    }
}
