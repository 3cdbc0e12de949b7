/*
 * Stores a development project imported from BW. BWService writes it on change notices and bulk
 * imports, deletes it on delete notices, and matches BW values to properties by name.
 */
package cz.brireno.rs.data;

import java.util.Date;

import javax.persistence.*;

/** Developersky projekt prevzaty z BW, id je id projektu v BW. */
@Entity
public class DevelopmentProject {

	@Id private Long id;
	private String title;
	private String city;
	/**
	 * Set to the stamp argument of the import that last wrote the row.
	 */
	private Date stamp;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public Date getStamp() { return stamp; }
	public void setStamp(Date stamp) { this.stamp = stamp; }
}
