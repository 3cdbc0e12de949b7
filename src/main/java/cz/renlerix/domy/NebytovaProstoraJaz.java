/*
 * Ties a non-residential unit to a language. Its id_nebytova_prostora column fills
 * NebytovaProstora.nebytovaProstoraJazs, keyed by the language id held in id_jazyk.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Jazykova mutace nebytoveho prostoru. */
@Entity
public class NebytovaProstoraJaz {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_nebytova_prostora") private NebytovaProstora nebytovaProstora;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_jazyk") private Jazyk jazyk;

	public Integer getId() { return id; }
	public NebytovaProstora getNebytovaProstora() { return nebytovaProstora; }
	public void setNebytovaProstora(NebytovaProstora nebytovaProstora) { this.nebytovaProstora = nebytovaProstora; }
	public Jazyk getJazyk() { return jazyk; }
	public void setJazyk(Jazyk jazyk) { this.jazyk = jazyk; }
}
