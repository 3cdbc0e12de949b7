/*
 * Describes one flat: its floor, block type, space type and state, areas, price with VAT and
 * per-language rows. Estate rows point at it through id_byt. BWService.smazBytySirotky deletes
 * flats no estate references, removing their BytJaz rows first. Every to-one link is a lazy proxy
 * that loads on first access inside an open session.
 */
package cz.renlerix.domy;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.*;

/** Byt v podlazi domu. */
@Entity
public class Byt {

	/**
	 * Generated by the database on insert; there is no setter, so it is null until the row is
	 * saved.
	 */
	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_bloku") private TypBloku typBloku;
	/**
	 * Inverse side: BytJaz.byt owns the link, so putting an entry in this map alone writes
	 * nothing. Keys come from the id_jazyk column. Only a getter exists, so callers change the map
	 * in place.
	 */
	@OneToMany(mappedBy = "byt") @MapKeyColumn(name = "id_jazyk") private Map<String, BytJaz> bytJazs = new HashMap<String, BytJaz>();
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_podlazi") private Podlazi podlazi;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_prostor") private TypProstor typProstor;
	/**
	 * Areas and price are Double wrappers, so a missing value is null, not 0.
	 */
	private Double bytovaPlocha;
	private Double cenaSDph;
	private String cisloBytu;
	private Double podlahovaPlocha;
	private Double sklad;
	private Double terasa;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_stavu") private TypStavu typStavu;
	private Date zmena;
	private String swfid;

	public Integer getId() { return id; }
	public TypBloku getTypBloku() { return typBloku; }
	public void setTypBloku(TypBloku typBloku) { this.typBloku = typBloku; }
	public Map<String, BytJaz> getBytJazs() { return bytJazs; }
	public Podlazi getPodlazi() { return podlazi; }
	public void setPodlazi(Podlazi podlazi) { this.podlazi = podlazi; }
	public TypProstor getTypProstor() { return typProstor; }
	public void setTypProstor(TypProstor typProstor) { this.typProstor = typProstor; }
	public Double getBytovaPlocha() { return bytovaPlocha; }
	public void setBytovaPlocha(Double bytovaPlocha) { this.bytovaPlocha = bytovaPlocha; }
	public Double getCenaSDph() { return cenaSDph; }
	public void setCenaSDph(Double cenaSDph) { this.cenaSDph = cenaSDph; }
	public String getCisloBytu() { return cisloBytu; }
	public void setCisloBytu(String cisloBytu) { this.cisloBytu = cisloBytu; }
	public Double getPodlahovaPlocha() { return podlahovaPlocha; }
	public void setPodlahovaPlocha(Double podlahovaPlocha) { this.podlahovaPlocha = podlahovaPlocha; }
	public Double getSklad() { return sklad; }
	public void setSklad(Double sklad) { this.sklad = sklad; }
	public Double getTerasa() { return terasa; }
	public void setTerasa(Double terasa) { this.terasa = terasa; }
	public TypStavu getTypStavu() { return typStavu; }
	public void setTypStavu(TypStavu typStavu) { this.typStavu = typStavu; }
	public Date getZmena() { return zmena; }
	public void setZmena(Date zmena) { this.zmena = zmena; }
	public String getSwfid() { return swfid; }
	public void setSwfid(String swfid) { this.swfid = swfid; }
}
