/*
 * Returns one page of any mapped entity class using a Hibernate Criteria, along with a range
 * string for a Content-Range header. The same Criteria first counts all rows, is then switched
 * back to entity results, sorted if asked and limited to the requested window. The map it returns
 * holds the entity list under "list" and the range text under "range".
 */
package cz.brireno.rs.service;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Lazy
public class RestDataService {

	@Autowired
	SessionFactory sessionFactory;

	@Transactional
	public HashMap<String,Object> find(Class<?> trida, int startIndex, int pageSize, String sortBy) {
		Criteria criteria=sessionFactory.getCurrentSession().createCriteria(trida);
		criteria.setProjection(Projections.rowCount());
		long count=(Long)criteria.uniqueResult();
		// Clearing the row-count projection makes the following list() return entities instead of
		// the count.
		criteria.setProjection(null);
		if(sortBy!=null){
			// A leading "-" means descending, so "-nazev" sorts by nazev from high to low; the
			// property name goes to Order as given.
			if(sortBy.startsWith("-")){
				criteria.addOrder(Order.desc(sortBy.substring(1)));
			} else {
				criteria.addOrder(Order.asc(sortBy));
			}
		}
		// -1 in either argument means no paging, and the whole table is returned.
		if(startIndex>-1 && pageSize>-1){
			criteria.setFirstResult(startIndex);
			criteria.setMaxResults(pageSize);
		}
		List resultList=criteria.list();
		HashMap<String, Object> vysledek=new HashMap<String, Object>();
		vysledek.put("list", resultList);
		// For example, start 0, ten rows returned and 42 in total give "items 0-9/42".
		vysledek.put("range", "items "+startIndex+"-"+(startIndex+resultList.size()-1)+"/"+count);
		return vysledek;
	}

}
