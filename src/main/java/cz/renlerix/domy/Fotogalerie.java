/*
 * Stores a gallery name and two Integer sizes under a database-generated id.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Fotogalerie, x1 a y1 jsou rozmery obrazku ve flashi. */
@Entity
public class Fotogalerie {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	private String nazev;
	/**
	 * Wrappers, so unset sizes stay null.
	 */
	private Integer x1;
	private Integer y1;

	public Integer getId() { return id; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
	public Integer getX1() { return x1; }
	public void setX1(Integer x1) { this.x1 = x1; }
	public Integer getY1() { return y1; }
	public void setY1(Integer y1) { this.y1 = y1; }
}
