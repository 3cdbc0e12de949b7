/*
 * JPA code table for estate states keyed by a string id; barva holds a six-hex-digit colour such
 * as "FF0000".
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Stav nemovitosti, barva je ve tvaru RRGGBB. */
@Entity
public class TypStavu {

	@Id private String id;
	private String barva;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getBarva() { return barva; }
	public void setBarva(String barva) { this.barva = barva; }
}
