package in.solrilio.connectkashmirbynetshell;

/**
 * Only declared as the type of an unused field in UserPost; nothing builds, assigns or draws
 * one, so it needs no members and no base class.
 */
public class RoundImage {
}
