package cz.renlerix.domy.www;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.cz.CzechAnalyzer;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleSpanFragmenter;
import org.apache.lucene.search.highlight.TokenSources;
import org.apache.lucene.store.SimpleFSDirectory;

/**
 * Jedna z částí výsledku hledání.
 */
public class StrankaNalezenychHledani {

	private String indexDir;
	private String dotaz;
	private int naStranku;
	private int stranka;
	private ArrayList seznam;
	private int pocet;
	private int celkemNalezenych;

	/**
	 * Konstruktor.
	 * @param indexDir - cesta k indexovacím souborům pro Lucene
	 * @param dotaz - zadaný dotaz
	 * @param naStranku - počet položek na stránce
	 * @param stranka - číslo stránky
	 * @throws IOException
	 * @throws ParseException
	 */
	public StrankaNalezenychHledani(String indexDir, String dotaz, int naStranku, int stranka)
			throws IOException, ParseException {

		// operace s parametry
		this.indexDir = indexDir;
		// The whole search runs once in the constructor. The getters only read what it stored.
		this.dotaz = dotaz;
		this.stranka = stranka;
		// A page number or page size below 1 is raised to 1. This keeps the start index
		// non-negative and prevents division by zero in getPocetStranek.
		if (stranka < 1)
			this.stranka = 1;
		this.naStranku = naStranku;
		if (naStranku < 1)
			this.naStranku = 1;

		seznam = new ArrayList();
		pocet = 0;

		najdi();
	}

	/**
	 * Provádí vyhledání z dané knihovny indexových souborů.
	 * @throws IOException
	 * @throws ParseException
	 */
	private void najdi() throws IOException, ParseException {

		IndexSearcher is = null;

		// A missing index or a query the parser rejects is printed and thrown to the caller. Any
		// other failure is printed and swallowed; the object then keeps whatever it had reached.
		try {
			// otevření vyhledávacího indexu
			is = new IndexSearcher(new SimpleFSDirectory(new File(indexDir)), true);

			// úprava zadaného dotazu: nečíselná slova se hledají jako předpony
			String q = dotaz;
			StringTokenizer st = new StringTokenizer(q);
			StringBuffer sb = new StringBuffer();
			while (st.hasMoreTokens()) {

				// Tokens that parse as a number stay as they are; every other token gets "*" and
				// becomes a prefix query. For example, "dum 120" becomes "dum* 120".
				String element = st.nextToken();
				try {
					Float.parseFloat(element);
					sb.append(element);
					if (st.hasMoreTokens()) {
						sb.append(" ");
					}
				} catch (Exception e) {
					sb.append(element + "*");
					if (st.hasMoreTokens()) {
						sb.append(" ");
					}
				}
			}

			q = sb.toString();
			q = q.trim();

			// vytvoření parseru pro zadané řetězce
			String[] fields = { "title", "obsah" };
			Analyzer analyzer = new CzechAnalyzer();
			MultiFieldQueryParser qp = new MultiFieldQueryParser(fields, analyzer);
			// With AND, every term has to match, each in either title or obsah.
			qp.setDefaultOperator(QueryParser.AND_OPERATOR);
			Query query = qp.parse(q);

			// provedení vyhledání
			TopDocs hits = is.search(query, null, 60);

			// zpracování výsledných dokumentů
			Highlighter highlighter = new Highlighter(null);

			// The page covers indexes from (stranka-1)*naStranku up to, but not including,
			// stranka*naStranku. For example, page 2 with 10 per page covers 10 to 19. The loop
			// also stops at the last hit returned.
			for (int i = (stranka - 1) * naStranku; i < hits.totalHits && i < hits.scoreDocs.length && i < stranka * naStranku; i++) {

				// určení fragmentu kde se vyskytuje hledaný řetězec
				TokenStream stream = TokenSources.getAnyTokenStream(is.getIndexReader(), hits.scoreDocs[i].doc, "obsah", is.doc(hits.scoreDocs[i].doc), analyzer);
				QueryScorer scorer = new QueryScorer(query, "obsah");
				highlighter.setTextFragmenter(new SimpleSpanFragmenter(scorer));
				highlighter.setFragmentScorer(scorer);

				// přidání nalezeného souboru do seznamu s vybarveným fragmentem
				seznam.add(new Nalezenec(is.doc(hits.scoreDocs[i].doc), highlighter.getBestFragment(stream, is.doc(hits.scoreDocs[i].doc).get("obsah"))));

				pocet++;
			}

			// The total is capped at the 60 hits fetched, so 75 matches report 60. Pages past 60
			// results are empty.
			celkemNalezenych = hits.totalHits > 60 ? 60 : hits.totalHits;

		} catch (IOException | ParseException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				is.close();
			}
		}

	}

	/**
	 * @return počet nalezených
	 */
	public int getPocet() {
		return pocet;
	}

	/**
	 * @return číslo stránky
	 */
	public int getStranka() {
		return stranka;
	}

	/**
	 * Pro kontrolní výpis objektu Lze také využít v JSP.
	 */
	public String toString() {

		StringBuffer sb = new StringBuffer();

		// výpis seznamu
		Iterator iter = seznam.iterator();
		while (iter.hasNext()) {
			Nalezenec element = (Nalezenec) iter.next();
			sb.append(element.toString());
			sb.append("\n");
		}

		return sb.toString();
	}

	/**
	 * @return Vrací seznam nalezenců na dané stránce.
	 */
	public ArrayList getSeznam() {
		return seznam;
	}

	/**
	 * @return Vrací počet dokumentů na stránku
	 */
	public int getNaStranku() {
		return naStranku;
	}

	/**
	 * @return Vrací počet stránek k zobrazení výsledného hledání
	 */
	public int getPocetStranek() {
		// The page count rounds up. For example, 25 results at 10 per page give 3 pages.
		int vysledek = celkemNalezenych / naStranku;
		if (celkemNalezenych % naStranku != 0)
			vysledek++;
		return vysledek;
	}

	/**
	 * @return Vrací číslo minimálního nalezence na aktuální stránce
	 */
	public int getMinNalezenec() {
		// The index is 1-based: page 3 at 10 per page gives 21. It is not capped, so on a page
		// past the results it exceeds the total.
		return (stranka * naStranku) - naStranku + 1;
	}

	/**
	 * @return Vrací číslo maximálního nalezence na aktuální stránce
	 */
	public int getMaxNalezenec() {
		// The result is capped at the total. For example, 25 results on page 3 at 10 per page give
		// 21 to 25.
		int vysledek = (stranka * naStranku);
		if (vysledek > celkemNalezenych)
			vysledek = celkemNalezenych;
		return vysledek;
	}

	/**
	 * @return Vrací počet nalezených položek
	 */
	public int getCelkemNalezenych() {
		return celkemNalezenych;
	}

}
