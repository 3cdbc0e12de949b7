/*
 * Builds a fresh Lucene index of fifteen house documents and one flat, then queries the search
 * page. It checks paging by ten, the hit count, highlighting and the empty-result message.
 */
package cz.renlerix.domy.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.renlerix.ZakladTestu;

import org.apache.lucene.analysis.cz.CzechAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.FSDirectory;
import org.junit.Test;

public class HledaniActionTest extends ZakladTestu {

	private static void pridej(IndexWriter w, String title, String obsah) throws Exception {
		Document d = new Document();
		d.add(new Field("title", title, Field.Store.YES, Field.Index.ANALYZED));
		d.add(new Field("obsah", obsah, Field.Store.YES, Field.Index.ANALYZED));
		w.addDocument(d);
	}

	private static int nalezencu(String telo) {
		// The -1 limit keeps trailing empty pieces, so the number of pieces minus one equals the
		// number of occurrences, even when the marker ends the text.
		return telo.split("class=\"nalezenec\"", -1).length - 1;
	}

	@Test
	public void hledaniPoStrankach() throws Exception {
		// The true flag creates a new index, dropping anything left over from earlier runs.
		IndexWriter w = new IndexWriter(FSDirectory.open(indexDir()), new CzechAnalyzer(), true, IndexWriter.MaxFieldLength.UNLIMITED);
		for (int i = 1; i <= 15; i++) {
			pridej(w, "Dům " + i, "Rodinný dům číslo " + i + " se zahradou a garáží.");
		}
		pridej(w, "Byt", "Byt v centru města.");
		w.close();

		String telo = get("/hledani.do?dotaz=zahrad");
		// Fifteen matches for the stem zahrad at ten per page give 10 results here and 5 on page
		// 2.
		assertEquals(10, nalezencu(telo));
		assertTrue(telo, telo.contains("Nalezeno 15") && telo.contains("<B>zahradou</B>") && telo.contains("stranka=2"));
		telo = get("/hledani.do?dotaz=zahrad&stranka=2");
		assertEquals(5, nalezencu(telo));
		assertTrue(telo.contains("Dům"));
		assertEquals(1, nalezencu(get("/hledani.do?dotaz=centru")));
		assertTrue(get("/hledani.do?dotaz=garaz+neexistuje").contains("Nic nebylo nalezeno"));
	}
}
