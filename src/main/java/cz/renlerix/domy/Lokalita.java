/*
 * Holds a locality with its per-language names, state and area types, a BW project id, a
 * publication start and a sort order. BlokDoplnek, Dum and LokalitaJaz point to it. The to-one
 * links are lazy and the id is generated on insert.
 */
package cz.renlerix.domy;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.*;

/** Lokalita (projekt) s preklady podle jazyka. */
@Entity
public class Lokalita {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	/**
	 * Inverse side owned by LokalitaJaz.lokalita, keyed by the id_jazyk column, so two rows in one
	 * language collapse into one map entry.
	 */
	@OneToMany(mappedBy = "lokalita") @MapKeyColumn(name = "id_jazyk") private Map<String, LokalitaJaz> lokalitaJazs = new HashMap<String, LokalitaJaz>();
	/**
	 * A plain Long column, not an association, so nothing enforces that a matching BW project
	 * exists.
	 */
	private Long idProjektBw;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_stavu_lokality") private TypStavuLokality typStavuLokality;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_oblasti") private TypOblasti typOblasti;
	private Date zverejneniOd;
	/**
	 * Integer wrapper, so an unset order is null.
	 */
	private Integer razeni;

	public Integer getId() { return id; }
	public Map<String, LokalitaJaz> getLokalitaJazs() { return lokalitaJazs; }
	public Long getIdProjektBw() { return idProjektBw; }
	public void setIdProjektBw(Long idProjektBw) { this.idProjektBw = idProjektBw; }
	public TypStavuLokality getTypStavuLokality() { return typStavuLokality; }
	public void setTypStavuLokality(TypStavuLokality typStavuLokality) { this.typStavuLokality = typStavuLokality; }
	public TypOblasti getTypOblasti() { return typOblasti; }
	public void setTypOblasti(TypOblasti typOblasti) { this.typOblasti = typOblasti; }
	public Date getZverejneniOd() { return zverejneniOd; }
	public void setZverejneniOd(Date zverejneniOd) { this.zverejneniOd = zverejneniOd; }
	public Integer getRazeni() { return razeni; }
	public void setRazeni(Integer razeni) { this.razeni = razeni; }
}
