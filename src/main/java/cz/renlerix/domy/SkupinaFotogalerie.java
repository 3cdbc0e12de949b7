/*
 * JPA entity for a photo group inside a Fotogalerie, owning its per-language texts and its Obrazek
 * set. AdminSkupinaFotogalerieAction creates, edits and deletes it through
 * SkupinaFotogalerieDelegate.
 */
package cz.renlerix.domy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.*;

/** Skupina fotografii ve fotogalerii. */
@Entity
public class SkupinaFotogalerie {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	/**
	 * CascadeType.REMOVE means deleting a group also deletes its language rows and, on the next
	 * line, its images; saving is not cascaded. The map is keyed by each row's id_jazyk.
	 */
	@OneToMany(mappedBy = "skupinaFotogalerie", cascade = CascadeType.REMOVE) @MapKeyColumn(name = "id_jazyk") private Map<String, SkupinaFotogalerieJaz> skupinaFotogalerieJazs = new HashMap<String, SkupinaFotogalerieJaz>();
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_fotogalerie") private Fotogalerie fotogalerie;
	@OneToMany(mappedBy = "skupinaFotogalerie", cascade = CascadeType.REMOVE) private Set<Obrazek> obrazeks = new HashSet<Obrazek>();
	private String flash;

	public Integer getId() { return id; }
	public Map<String, SkupinaFotogalerieJaz> getSkupinaFotogalerieJazs() { return skupinaFotogalerieJazs; }
	public Fotogalerie getFotogalerie() { return fotogalerie; }
	public void setFotogalerie(Fotogalerie fotogalerie) { this.fotogalerie = fotogalerie; }
	public Set<Obrazek> getObrazeks() { return obrazeks; }
	public String getFlash() { return flash; }
	public void setFlash(String flash) { this.flash = flash; }
}
