/*
 * Holds an agent record imported from BW. BWService.ulozObjekt copies each BW value onto the
 * property with the same name, so renaming a property silently stops it being filled.
 */
package cz.brireno.rs.data;

import java.util.Date;

import javax.persistence.*;

/** Makler prevzaty z BW, id je id maklere v BW. */
@Entity
public class Agent {

	/**
	 * Assigned from the BW id and never generated, so it must be set before the first save.
	 */
	@Id private Long id;
	private String firstName;
	private String lastName;
	private String email;
	private String phone;
	/**
	 * Set to the stamp passed to the import call that last wrote this row.
	 */
	private Date stamp;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public Date getStamp() { return stamp; }
	public void setStamp(Date stamp) { this.stamp = stamp; }
}
