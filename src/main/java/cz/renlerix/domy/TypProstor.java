/*
 * JPA code table with only an assigned integer id; names are kept in TypProstorJaz.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Typ prostoru (dispozice), id je kod dispozice. */
@Entity
public class TypProstor {

	@Id private Integer id;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
}
