/*
 * Checked exception raised by an update that finds no non-null primary key field; any message
 * follows the base text directly.
 */
package club.garterio.mybatis.exception;

public class NoPrimaryKeyException extends Exception {
	private static String basemsg="The primary key is not found in the entity class.";
	private static final long serialVersionUID = -4573674661612186313L;
	
	public NoPrimaryKeyException(){
		super(basemsg);
	}
	
	public NoPrimaryKeyException(String message) {
		super(basemsg+message);
	}

}
