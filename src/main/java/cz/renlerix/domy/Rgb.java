/*
 * Mutable holder of three int colour components; no range is enforced.
 */
package cz.renlerix.domy;

/** Barva jako trojice slozek cervena, zelena, modra. */
public class Rgb {

	public int r, g, b;

	public Rgb(int r, int g, int b) { this.r = r; this.g = g; this.b = b; }
}
