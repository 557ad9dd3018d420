/*
 * An empty class in the gun package with no members.
 */
package gun;

public class OrbitalGun
{
}
