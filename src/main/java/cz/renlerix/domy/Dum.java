/*
 * Names a house in a locality and gives it a sort order; the locality link is lazy and the id is
 * generated on insert.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Dum v lokalite. */
@Entity
public class Dum {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_lokalita") private Lokalita lokalita;
	private String nazev;
	/**
	 * Integer wrapper, so an unset order is null rather than 0.
	 */
	private Integer razeni;

	public Integer getId() { return id; }
	public Lokalita getLokalita() { return lokalita; }
	public void setLokalita(Lokalita lokalita) { this.lokalita = lokalita; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
	public Integer getRazeni() { return razeni; }
	public void setRazeni(Integer razeni) { this.razeni = razeni; }
}
