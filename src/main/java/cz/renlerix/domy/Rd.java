/*
 * JPA entity for a family house in a Lokalita, holding price with VAT, house and plot areas,
 * apartment number, state and block type, plus its language variants.
 */
package cz.renlerix.domy;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.*;

/** Rodinny dum v lokalite. */
@Entity
public class Rd {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_bloku") private TypBloku typBloku;
	/**
	 * This is the inverse side of RdJaz.rd, filled from each RdJaz row and keyed by that row's
	 * id_jazyk column; putting an entry here alone writes nothing, so RdJaz.rd must be set to
	 * persist the link. The map starts empty, so a new Rd never returns null.
	 */
	@OneToMany(mappedBy = "rd") @MapKeyColumn(name = "id_jazyk") private Map<String, RdJaz> rdJazs = new HashMap<String, RdJaz>();
	/**
	 * Prices and areas are nullable wrappers, so a missing value reads as null, not 0.
	 */
	private Double cenaSDph;
	private String cisloBytu;
	private Double dumPlocha;
	private Double pozemekPlocha;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_lokalita") private Lokalita lokalita;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_stavu") private TypStavu typStavu;

	public Integer getId() { return id; }
	public TypBloku getTypBloku() { return typBloku; }
	public void setTypBloku(TypBloku typBloku) { this.typBloku = typBloku; }
	public Map<String, RdJaz> getRdJazs() { return rdJazs; }
	public Double getCenaSDph() { return cenaSDph; }
	public void setCenaSDph(Double cenaSDph) { this.cenaSDph = cenaSDph; }
	public String getCisloBytu() { return cisloBytu; }
	public void setCisloBytu(String cisloBytu) { this.cisloBytu = cisloBytu; }
	public Double getDumPlocha() { return dumPlocha; }
	public void setDumPlocha(Double dumPlocha) { this.dumPlocha = dumPlocha; }
	public Double getPozemekPlocha() { return pozemekPlocha; }
	public void setPozemekPlocha(Double pozemekPlocha) { this.pozemekPlocha = pozemekPlocha; }
	public Lokalita getLokalita() { return lokalita; }
	public void setLokalita(Lokalita lokalita) { this.lokalita = lokalita; }
	public TypStavu getTypStavu() { return typStavu; }
	public void setTypStavu(TypStavu typStavu) { this.typStavu = typStavu; }
}
