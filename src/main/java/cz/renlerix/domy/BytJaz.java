/*
 * Links a flat to a language. It owns the id_byt column that Byt.bytJazs maps from, and
 * smazBytySirotky deletes these rows before their flats.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Jazykova mutace bytu. */
@Entity
public class BytJaz {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_byt") private Byt byt;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_jazyk") private Jazyk jazyk;

	public Integer getId() { return id; }
	public Byt getByt() { return byt; }
	public void setByt(Byt byt) { this.byt = byt; }
	public Jazyk getJazyk() { return jazyk; }
	public void setJazyk(Jazyk jazyk) { this.jazyk = jazyk; }
}
