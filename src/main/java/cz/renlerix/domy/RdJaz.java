/*
 * JPA entity joining one Rd to one Jazyk; it owns the id_rd foreign key from which Rd.rdJazs is
 * built, keyed by id_jazyk.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Jazykova mutace rodinneho domu. */
@Entity
public class RdJaz {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_rd") private Rd rd;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_jazyk") private Jazyk jazyk;

	public Integer getId() { return id; }
	public Rd getRd() { return rd; }
	public void setRd(Rd rd) { this.rd = rd; }
	public Jazyk getJazyk() { return jazyk; }
	public void setJazyk(Jazyk jazyk) { this.jazyk = jazyk; }
}
