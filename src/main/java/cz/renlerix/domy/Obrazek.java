/*
 * Stores an image name with a sort position inside a photo group; the group link is lazy through
 * id_skupina_fotogalerie and the id is generated on insert.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Obrazek ve skupine fotografii. */
@Entity
public class Obrazek {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	private String nazev;
	/**
	 * Integer wrapper, so an image without a position has null rather than 0.
	 */
	private Integer razeni;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_skupina_fotogalerie") private SkupinaFotogalerie skupinaFotogalerie;

	public Integer getId() { return id; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
	public Integer getRazeni() { return razeni; }
	public void setRazeni(Integer razeni) { this.razeni = razeni; }
	public SkupinaFotogalerie getSkupinaFotogalerie() { return skupinaFotogalerie; }
	public void setSkupinaFotogalerie(SkupinaFotogalerie skupinaFotogalerie) { this.skupinaFotogalerie = skupinaFotogalerie; }
}
