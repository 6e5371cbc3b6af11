/*
 * Pairs two reflective fields whose columns are set equal in a join's ON clause; each field's
 * declaring class picks which table alias prefixes its column.
 */
package club.garterio.mybatis.conditions;

import java.lang.reflect.Field;

public class JoinField {
	private Field field0;
	private Field field1;
	
	public JoinField(Field field0,Field field1){
		this.setField0(field0);
		this.setField1(field1);
	}
	
	public Field getField0() {
		return field0;
	}
	public void setField0(Field field0) {
		this.field0 = field0;
	}
	public Field getField1() {
		return field1;
	}
	public void setField1(Field field1) {
		this.field1 = field1;
	}
	
	
}
