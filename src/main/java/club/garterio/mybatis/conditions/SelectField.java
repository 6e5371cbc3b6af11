/*
 * Wraps one reflected entity field; join calls take a list of these to pick the columns each
 * result row returns.
 */
package club.garterio.mybatis.conditions;

import java.lang.reflect.Field;

public class SelectField {
	private Field field;
	
	public SelectField(Field field){
		this.setField(field);
	}
	
	public Field getField() {
		return field;
	}
	public void setField(Field field) {
		this.field = field;
	}
}
