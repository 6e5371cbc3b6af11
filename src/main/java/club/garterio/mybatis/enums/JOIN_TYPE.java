/*
 * The join kinds a joined entity can request: left or right.
 */
package club.garterio.mybatis.enums;

public enum JOIN_TYPE {
	LEFT,RIGHT
}
