/*
 * Checked exception raised when one entity class appears twice in a join; any message follows the
 * base text without a separator.
 */
package club.garterio.mybatis.exception;

public class JoinTableMultipleException extends Exception {
	private static String basemsg="A table cannot appear multiple times in the same jion.";
	private static final long serialVersionUID = 1L;
	
	public JoinTableMultipleException(){
		super(basemsg);
	}
	
	public JoinTableMultipleException(String message) {
		super(basemsg+message);
	}

}
