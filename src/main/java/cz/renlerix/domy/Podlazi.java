/*
 * JPA entity for one storey of a Dum, linking the house and its TypPodlazi through foreign keys
 * and holding two plain strings, aktualniswf and obrazek.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Podlazi domu s podkladem pro flash. */
@Entity
public class Podlazi {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	/**
	 * Both links are lazy many-to-one, so getDum and getTypPodlazi may return uninitialised
	 * proxies that must be read while the Hibernate session is still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_dum") private Dum dum;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_podlazi") private TypPodlazi typPodlazi;
	private String aktualniswf;
	private String obrazek;

	public Integer getId() { return id; }
	public Dum getDum() { return dum; }
	public void setDum(Dum dum) { this.dum = dum; }
	public TypPodlazi getTypPodlazi() { return typPodlazi; }
	public void setTypPodlazi(TypPodlazi typPodlazi) { this.typPodlazi = typPodlazi; }
	public String getAktualniswf() { return aktualniswf; }
	public void setAktualniswf(String aktualniswf) { this.aktualniswf = aktualniswf; }
	public String getObrazek() { return obrazek; }
	public void setObrazek(String obrazek) { this.obrazek = obrazek; }
}
