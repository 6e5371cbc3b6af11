/*
 * Checked exception for a field outside the joined tables; any message is appended right after the
 * base text.
 */
package club.garterio.mybatis.exception;

public class JoinFieldErrorException extends Exception {
	private static String basemsg="Error field in this jion.";
	private static final long serialVersionUID = 1L;
	
	public JoinFieldErrorException(){
		super(basemsg);
	}
	
	public JoinFieldErrorException(String message) {
		super(basemsg+message);
	}

}
