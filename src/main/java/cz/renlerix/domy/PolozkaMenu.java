/*
 * JPA entity for one menu entry. StromMenu loads all entries and groups them by rodic into a tree,
 * ordering siblings by razeni and then id, and FiltrMenu looks up the entry whose id equals the
 * current page key.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Polozka menu, id je klic stranky (cesta bez kontextu a lomitek). */
@Entity
public class PolozkaMenu {

	/**
	 * The id is assigned, not generated, and must equal the page key FiltrMenu derives from the
	 * URI; for example "/ctx/byty/praha/" under context "/ctx" gives "byty/praha".
	 */
	@Id private String id;
	/**
	 * A null rodic marks a root entry, which StromMenu files under the null key.
	 */
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_rodic") private PolozkaMenu rodic;
	private String nazev;
	private String stranka;
	private String role;
	private String parametry2;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_lokalita") private Lokalita lokalita;
	private Integer razeni;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public PolozkaMenu getRodic() { return rodic; }
	public void setRodic(PolozkaMenu rodic) { this.rodic = rodic; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
	public String getStranka() { return stranka; }
	public void setStranka(String stranka) { this.stranka = stranka; }
	public String getRole() { return role; }
	public void setRole(String role) { this.role = role; }
	public String getParametry2() { return parametry2; }
	public void setParametry2(String parametry2) { this.parametry2 = parametry2; }
	public Lokalita getLokalita() { return lokalita; }
	public void setLokalita(Lokalita lokalita) { this.lokalita = lokalita; }
	public Integer getRazeni() { return razeni; }
	public void setRazeni(Integer razeni) { this.razeni = razeni; }
}
