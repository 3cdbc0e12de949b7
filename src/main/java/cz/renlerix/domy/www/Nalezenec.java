/*
 * Search hit that copies title and url out of a Lucene Document when it is built, so the Document
 * itself is not kept.
 */
package cz.renlerix.domy.www;

import org.apache.lucene.document.Document;

/**
 * Jeden nalezeny dokument hledani: titulek, odkaz (pole url, neni-li v indexu, je null) a
 * fragment obsahu s vyznacenymi hledanymi slovy.
 */
public class Nalezenec {

	private String title;
	private String url;
	private String fragment;

	public Nalezenec(Document doc, String fragment) {
		this.title = doc.get("title");
		this.url = doc.get("url");
		this.fragment = fragment;
	}

	public String getTitle() { return title; }
	public String getUrl() { return url; }
	public String getFragment() { return fragment; }

	public String toString() {
		// A missing field prints as "null", for example "Dum (null): ...".
		return title + " (" + url + "): " + fragment;
	}
}
