/*
 * Keeps one BW estate record in flat form, as BWService.ulozObjekt fills it. Each BW value lands
 * on the property with its name: a code-list value as a Long code plus String text pair, a date
 * under a Date suffix, and a locality level as an lcN id and name pair. A BW value with no
 * matching property is dropped, so a new BW field needs a new property here. The row can also link
 * lazily to a local Byt, Rd or NebytovaProstora.
 */
package cz.brireno.rs.data;

import cz.renlerix.domy.Byt;
import cz.renlerix.domy.NebytovaProstora;
import cz.renlerix.domy.Rd;

import java.util.Date;

import javax.persistence.*;

/** Nemovitost prevzata z BW, id je id nemovitosti v BW. */
@Entity
public class Estate {

	/**
	 * Assigned from BW, with no generator; ulozObjekt sets it before save. Rows are looked up by
	 * it as a Long, so callers holding an int id cast first.
	 */
	@Id private Long id;
	private Integer hid;
	private String title;
	/**
	 * Plain Long column filled by name from BW, not an association, so no foreign key backs it.
	 */
	private Long idProjektu;
	/**
	 * Code-list pair. For a BW value named typeOfRealEstate with code 4 and text 'Flat',
	 * ulozObjekt writes 4 here and 'Flat' to the String twin. The other Long/String pairs below
	 * follow the same pattern.
	 */
	private Long typeOfRealEstateLong;
	private String typeOfRealEstateString;
	private Long statusOfCommissionLong;
	private String statusOfCommissionString;
	private Long dispositionLong;
	private String dispositionString;
	private Long floorLong;
	private String floorString;
	/**
	 * Values without a code or date arrive as text and are converted to Double by the BeanUtils
	 * converters.
	 */
	private Double areaFloor;
	private Double price;
	private Double areaOfStorage;
	private Double areaOfTerrace;
	private Double areaBuiltUp;
	private Double areaOfLot;
	private Double areaNonResidential;
	/**
	 * Free texts come from the same branch and are stored as received.
	 */
	private String numberOfApartment;
	private String registrationNumber;
	private String ufProjektFaze;
	/**
	 * Carries the Date suffix because ulozObjekt writes a BW date value named dateOfUpdate here,
	 * converted from XMLGregorianCalendar.
	 */
	private Date dateOfUpdateDate;
	/**
	 * BWService.smazBytySirotky keeps only Byt rows referenced through this link, so clearing it
	 * lets the next cleanup delete that Byt.
	 */
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_byt") private Byt byt;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_rd") private Rd rd;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_nebytova_prostora") private NebytovaProstora nebytovaProstora;
	/**
	 * Filled from BW values named lc4, lc5 and lc7: the code goes to the id field and the text to
	 * the name field. The lcN test runs first, so these values never reach the Long/String branch.
	 */
	private Long lc4id;
	private String lc4name;
	private Long lc5id;
	private String lc5name;
	private Long lc7id;
	private String lc7name;
	/**
	 * Boolean wrapper, so an estate whose record never carried this value stays null rather than
	 * false.
	 */
	private Boolean skryte;
	/**
	 * Import time passed in by BWService, not BW's own change time. ulozRTEstate reloads when BW's
	 * stamp is later than this, and a null here always forces a reload.
	 */
	private Date stamp;
	/**
	 * Another code-list pair, filled the same way as typeOfRealEstate.
	 */
	private Long typeOfSaleLong;
	private String typeOfSaleString;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public Integer getHid() { return hid; }
	public void setHid(Integer hid) { this.hid = hid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public Long getIdProjektu() { return idProjektu; }
	public void setIdProjektu(Long idProjektu) { this.idProjektu = idProjektu; }
	public Long getTypeOfRealEstateLong() { return typeOfRealEstateLong; }
	public void setTypeOfRealEstateLong(Long typeOfRealEstateLong) { this.typeOfRealEstateLong = typeOfRealEstateLong; }
	public String getTypeOfRealEstateString() { return typeOfRealEstateString; }
	public void setTypeOfRealEstateString(String typeOfRealEstateString) { this.typeOfRealEstateString = typeOfRealEstateString; }
	public Long getStatusOfCommissionLong() { return statusOfCommissionLong; }
	public void setStatusOfCommissionLong(Long statusOfCommissionLong) { this.statusOfCommissionLong = statusOfCommissionLong; }
	public String getStatusOfCommissionString() { return statusOfCommissionString; }
	public void setStatusOfCommissionString(String statusOfCommissionString) { this.statusOfCommissionString = statusOfCommissionString; }
	public Long getDispositionLong() { return dispositionLong; }
	public void setDispositionLong(Long dispositionLong) { this.dispositionLong = dispositionLong; }
	public String getDispositionString() { return dispositionString; }
	public void setDispositionString(String dispositionString) { this.dispositionString = dispositionString; }
	public Long getFloorLong() { return floorLong; }
	public void setFloorLong(Long floorLong) { this.floorLong = floorLong; }
	public String getFloorString() { return floorString; }
	public void setFloorString(String floorString) { this.floorString = floorString; }
	public Double getAreaFloor() { return areaFloor; }
	public void setAreaFloor(Double areaFloor) { this.areaFloor = areaFloor; }
	public Double getPrice() { return price; }
	public void setPrice(Double price) { this.price = price; }
	public Double getAreaOfStorage() { return areaOfStorage; }
	public void setAreaOfStorage(Double areaOfStorage) { this.areaOfStorage = areaOfStorage; }
	public Double getAreaOfTerrace() { return areaOfTerrace; }
	public void setAreaOfTerrace(Double areaOfTerrace) { this.areaOfTerrace = areaOfTerrace; }
	public Double getAreaBuiltUp() { return areaBuiltUp; }
	public void setAreaBuiltUp(Double areaBuiltUp) { this.areaBuiltUp = areaBuiltUp; }
	public Double getAreaOfLot() { return areaOfLot; }
	public void setAreaOfLot(Double areaOfLot) { this.areaOfLot = areaOfLot; }
	public Double getAreaNonResidential() { return areaNonResidential; }
	public void setAreaNonResidential(Double areaNonResidential) { this.areaNonResidential = areaNonResidential; }
	public String getNumberOfApartment() { return numberOfApartment; }
	public void setNumberOfApartment(String numberOfApartment) { this.numberOfApartment = numberOfApartment; }
	public String getRegistrationNumber() { return registrationNumber; }
	public void setRegistrationNumber(String registrationNumber) { this.registrationNumber = registrationNumber; }
	public String getUfProjektFaze() { return ufProjektFaze; }
	public void setUfProjektFaze(String ufProjektFaze) { this.ufProjektFaze = ufProjektFaze; }
	public Date getDateOfUpdateDate() { return dateOfUpdateDate; }
	public void setDateOfUpdateDate(Date dateOfUpdateDate) { this.dateOfUpdateDate = dateOfUpdateDate; }
	public Byt getByt() { return byt; }
	public void setByt(Byt byt) { this.byt = byt; }
	public Rd getRd() { return rd; }
	public void setRd(Rd rd) { this.rd = rd; }
	public NebytovaProstora getNebytovaProstora() { return nebytovaProstora; }
	public void setNebytovaProstora(NebytovaProstora nebytovaProstora) { this.nebytovaProstora = nebytovaProstora; }
	public Long getLc4id() { return lc4id; }
	public void setLc4id(Long lc4id) { this.lc4id = lc4id; }
	public String getLc4name() { return lc4name; }
	public void setLc4name(String lc4name) { this.lc4name = lc4name; }
	public Long getLc5id() { return lc5id; }
	public void setLc5id(Long lc5id) { this.lc5id = lc5id; }
	public String getLc5name() { return lc5name; }
	public void setLc5name(String lc5name) { this.lc5name = lc5name; }
	public Long getLc7id() { return lc7id; }
	public void setLc7id(Long lc7id) { this.lc7id = lc7id; }
	public String getLc7name() { return lc7name; }
	public void setLc7name(String lc7name) { this.lc7name = lc7name; }
	public Boolean getSkryte() { return skryte; }
	public void setSkryte(Boolean skryte) { this.skryte = skryte; }
	public Date getStamp() { return stamp; }
	public void setStamp(Date stamp) { this.stamp = stamp; }
	public Long getTypeOfSaleLong() { return typeOfSaleLong; }
	public void setTypeOfSaleLong(Long typeOfSaleLong) { this.typeOfSaleLong = typeOfSaleLong; }
	public String getTypeOfSaleString() { return typeOfSaleString; }
	public void setTypeOfSaleString(String typeOfSaleString) { this.typeOfSaleString = typeOfSaleString; }
}
