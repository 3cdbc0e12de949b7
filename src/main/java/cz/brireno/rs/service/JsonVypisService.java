/*
 * Answers listing requests chosen by a type string and returns rows that are sent back as JSON
 * lists. Gallery and locality types load entities through HQL with their Czech translation
 * fetched, then copy them into plain names or [id, name] arrays. District, town, quarter and
 * non-residential space types run native SQL and return its Object[] rows directly. Request
 * parameters get into SQL text only after a digit check: through ciselnaHodnota for single ids,
 * and through an inline pattern for id lists. A type that matches no branch gives an empty list.
 */
package cz.brireno.rs.service;

import cz.renlerix.domy.Lokalita;
import cz.renlerix.domy.SkupinaFotogalerie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Lazy
public class JsonVypisService {

	@Autowired
	SessionFactory sessionFactory;

	@Transactional
	public List<?> vypis(String typ, Map<String, String> allRequestParams) {
		// Only the HQL branches fill this list; the native SQL branches return their own result,
		// and an unknown typ falls through and returns it empty.
		List<Object> vysledek = new ArrayList<Object>();
		// Shared by the three estate location queries, so all of them drop estates whose
		// commission status is 4 or 5.
		String podminkaStav="(status_of_commission_long<>4 and estate.status_of_commission_long<>5)";
		if(typ.equalsIgnoreCase("fotogalerie_obsah")){
			// The where on sj.jazyk drops groups that have no 'cz' translation, so get("cz") in
			// the loop always finds an entry.
			List tmp=sessionFactory.getCurrentSession().createQuery("select s from SkupinaFotogalerie s left join fetch s.skupinaFotogalerieJazs sj where sj.jazyk.id='cz'").list();
			Iterator<?> iterator=tmp.iterator();
			while (iterator.hasNext()) {
				SkupinaFotogalerie s=(SkupinaFotogalerie)iterator.next();
				// Only the Czech name is kept, so this type returns a list of strings rather than
				// arrays.
				vysledek.add(s.getSkupinaFotogalerieJazs().get("cz").getNazev());
			}
		} else 
		if(typ.equalsIgnoreCase("lokality")){
			List tmp=sessionFactory.getCurrentSession().createQuery("select l from Lokalita l left join fetch l.lokalitaJazs lj where lj.jazyk.id='cz' order by lj.nazev").list();
			Iterator<?> iterator=tmp.iterator();
			while (iterator.hasNext()) {
				Lokalita l=(Lokalita)iterator.next();
				// Each element is {id, Czech name}, in the name order set by the query.
				vysledek.add(new Object[]{l.getId(),l.getLokalitaJazs().get("cz").getNazev()});
			}
		} else 
		if(typ.equalsIgnoreCase("fotogalerie")){
			List tmp=sessionFactory.getCurrentSession().createQuery("select s from SkupinaFotogalerie s left join fetch s.skupinaFotogalerieJazs sj left join fetch s.fotogalerie f where sj.jazyk.id='cz' order by f.nazev").list();
			Iterator<?> iterator=tmp.iterator();
			while (iterator.hasNext()) {
				SkupinaFotogalerie s=(SkupinaFotogalerie)iterator.next();
				// For example, gallery "Jaro" and group "Park" give "Jaro - Park";
				// getFotogalerie() must not be null here.
				String nazev=s.getFotogalerie().getNazev() + " - "+s.getSkupinaFotogalerieJazs().get("cz").getNazev();
				vysledek.add(new Object[]{s.getId(),nazev});
			}
		} else
		if(typ.equalsIgnoreCase("seznam_okresu")){
			// Returns distinct (lc4id, lc4name) rows of estates that are not hidden, where skryte
			// is false or null.
			return sessionFactory.getCurrentSession().createSQLQuery("select distinct lc4id, lc4name from estate where "+podminkaStav+" and (skryte is false or skryte is null) order by lc4name").list();
		} else
		if(typ.equalsIgnoreCase("seznam_mest")){
			// A missing or non-numeric lc4id becomes "lc4id=null", which matches no row in SQL, so
			// the list comes back empty instead of failing.
			return sessionFactory.getCurrentSession().createSQLQuery("select distinct lc5id, lc5name from estate where lc4id="+ciselnaHodnota(allRequestParams.get("lc4id"))+" and "+podminkaStav+" and (skryte is false or skryte is null)  order by lc5name").list();
		} else
		if(typ.equalsIgnoreCase("seznam_ctvrti")){
			// Same rule as the towns query, one level down, keyed by lc5id.
			return sessionFactory.getCurrentSession().createSQLQuery("select distinct lc7id, lc7name from estate where lc5id="+ciselnaHodnota(allRequestParams.get("lc5id"))+" and "+podminkaStav+" and (skryte is false or skryte is null)  order by lc7name").list();
		} else
		if(typ.equalsIgnoreCase("nebytove_prostory")){
			// Starts as always true, so a missing or blank domy parameter lists the spaces of
			// every house.
			String podminkaDomy="1=1";
			if(allRequestParams.get("domy")!=null && allRequestParams.get("domy").trim().length()>0){
				String domy=allRequestParams.get("domy").trim();
				// only a comma separated list of numeric ids goes into the SQL text
				if(domy.matches("-?\\d+(\\s*,\\s*-?\\d+)*")){
					// For example, "3, 7" yields "d.id in (3, 7)".
					podminkaDomy="d.id in ("+domy+")";
				} else {
					// A domy value that is not a numeric list yields no rows at all rather than an
					// unfiltered list.
					podminkaDomy="1=0";
				}
			}
			// The left join keeps spaces with no house; their d.nazev is null in the row.
			return sessionFactory.getCurrentSession().createSQLQuery("select np.oznaceni, d.nazev, np.stani_plocha, np.cena_stani, np.id_typ_stavu from nebytova_prostora np left join dum d on (np.id_dum=d.id) where "+podminkaDomy+" order by d.nazev, np.oznaceni").list();
		}
		return vysledek;
	}

	// only numeric ids go into the SQL text, anything else becomes null
	private static String ciselnaHodnota(String hodnota) {
		// For example, " 12 " returns "12", while "12a" or null returns the text "null".
		if(hodnota!=null && hodnota.trim().matches("-?\\d+")){
			return hodnota.trim();
		}
		return "null";
	}

}
