/*
 * JPA entity holding one photo group's name and description in one Jazyk. It owns the
 * id_skupina_fotogalerie foreign key from which SkupinaFotogalerie builds its language-keyed map.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Nazev a popis skupiny fotografii v jednom jazyce. */
@Entity
public class SkupinaFotogalerieJaz {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	private String nazev;
	/**
	 * The column is sized for 4000 characters, and AdminSkupinaFotogalerieForm.validate does not
	 * check popis at all.
	 */
	@Column(length = 4000) private String popis;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_jazyk") private Jazyk jazyk;
	/**
	 * Set this side to link the row; the map on SkupinaFotogalerie is only its inverse.
	 */
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_skupina_fotogalerie") private SkupinaFotogalerie skupinaFotogalerie;

	public Integer getId() { return id; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
	public String getPopis() { return popis; }
	public void setPopis(String popis) { this.popis = popis; }
	public Jazyk getJazyk() { return jazyk; }
	public void setJazyk(Jazyk jazyk) { this.jazyk = jazyk; }
	public SkupinaFotogalerie getSkupinaFotogalerie() { return skupinaFotogalerie; }
	public void setSkupinaFotogalerie(SkupinaFotogalerie skupinaFotogalerie) { this.skupinaFotogalerie = skupinaFotogalerie; }
}
