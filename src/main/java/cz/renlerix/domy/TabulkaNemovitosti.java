/*
 * JPA entity defining a table view of estates for one Lokalita.
 * NemovitostiDelegate.nactiTabulkuNemovitosti filters by the locality's project and reads each
 * listed column as a bean property.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Definovana tabulka nemovitosti: nemovitosti projektu lokality a zobrazene sloupce. */
@Entity
public class TabulkaNemovitosti {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	private String nazev;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_lokalita") private Lokalita lokalita;
	// vlastnosti Estate oddelene carkou, napr. "title,price,areaFloor"
	private String sloupce;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
	public Lokalita getLokalita() { return lokalita; }
	public void setLokalita(Lokalita lokalita) { this.lokalita = lokalita; }
	public String getSloupce() { return sloupce; }
	public void setSloupce(String sloupce) { this.sloupce = sloupce; }
	/**
	 * Splits on commas and trims the spaces around them, so " title , price" gives [title, price];
	 * a null sloupce throws NullPointerException.
	 */
	public String[] getSeznamSloupcu() { return sloupce.trim().split("\\s*,\\s*"); }
}
