/*
 * Describes one non-residential unit in a house: its label, storage and parking areas with their
 * prices, state, unit type, block type and per-language rows. Estate rows reach it through
 * id_nebytova_prostora. Every to-one link is lazy, so related rows load only on access inside an
 * open session.
 */
package cz.renlerix.domy;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.*;

/** Nebytovy prostor (sklad, stani, komercni plocha) v domu. */
@Entity
public class NebytovaProstora {

	/**
	 * Assigned by the database on insert; there is no setter.
	 */
	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_bloku") private TypBloku typBloku;
	/**
	 * Inverse side owned by NebytovaProstoraJaz.nebytovaProstora and keyed by id_jazyk. Only a
	 * getter exists, so the map is changed in place, and adding entries alone writes nothing.
	 */
	@OneToMany(mappedBy = "nebytovaProstora") @MapKeyColumn(name = "id_jazyk") private Map<String, NebytovaProstoraJaz> nebytovaProstoraJazs = new HashMap<String, NebytovaProstoraJaz>();
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_dum") private Dum dum;
	private String oznaceni;
	/**
	 * Prices and areas are Double wrappers, so an absent value is null, not 0.
	 */
	private Double cenaSklad;
	private Double skladPlocha;
	private Double staniPlocha;
	private Double cenaStani;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_stavu") private TypStavu typStavu;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_nebytove_prostory") private TypNebytoveProstory typNebytoveProstory;

	public Integer getId() { return id; }
	public TypBloku getTypBloku() { return typBloku; }
	public void setTypBloku(TypBloku typBloku) { this.typBloku = typBloku; }
	public Map<String, NebytovaProstoraJaz> getNebytovaProstoraJazs() { return nebytovaProstoraJazs; }
	public Dum getDum() { return dum; }
	public void setDum(Dum dum) { this.dum = dum; }
	public String getOznaceni() { return oznaceni; }
	public void setOznaceni(String oznaceni) { this.oznaceni = oznaceni; }
	public Double getCenaSklad() { return cenaSklad; }
	public void setCenaSklad(Double cenaSklad) { this.cenaSklad = cenaSklad; }
	public Double getSkladPlocha() { return skladPlocha; }
	public void setSkladPlocha(Double skladPlocha) { this.skladPlocha = skladPlocha; }
	public Double getStaniPlocha() { return staniPlocha; }
	public void setStaniPlocha(Double staniPlocha) { this.staniPlocha = staniPlocha; }
	public Double getCenaStani() { return cenaStani; }
	public void setCenaStani(Double cenaStani) { this.cenaStani = cenaStani; }
	public TypStavu getTypStavu() { return typStavu; }
	public void setTypStavu(TypStavu typStavu) { this.typStavu = typStavu; }
	public TypNebytoveProstory getTypNebytoveProstory() { return typNebytoveProstory; }
	public void setTypNebytoveProstory(TypNebytoveProstory typNebytoveProstory) { this.typNebytoveProstory = typNebytoveProstory; }
}
