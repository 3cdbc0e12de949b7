/*
 * Ties one language, one locality and one block type together in a row with a generated id. All
 * three links are lazy, so reading them outside an open session fails.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Doplnek bloku cenika v lokalite pro jeden jazyk. */
@Entity
public class BlokDoplnek {

	/**
	 * IDENTITY means the database assigns the id on insert, so it stays null until save and has no
	 * setter.
	 */
	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_jazyk") private Jazyk jazyk;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_lokalita") private Lokalita lokalita;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_bloku") private TypBloku typBloku;

	public Integer getId() { return id; }
	public Jazyk getJazyk() { return jazyk; }
	public void setJazyk(Jazyk jazyk) { this.jazyk = jazyk; }
	public Lokalita getLokalita() { return lokalita; }
	public void setLokalita(Lokalita lokalita) { this.lokalita = lokalita; }
	public TypBloku getTypBloku() { return typBloku; }
	public void setTypBloku(TypBloku typBloku) { this.typBloku = typBloku; }
}
