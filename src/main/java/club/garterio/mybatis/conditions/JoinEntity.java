/*
 * Describes one table to join: an entity instance whose class supplies the table name and alias,
 * the join type, and the field pairs that form the ON condition.
 */
package club.garterio.mybatis.conditions;

import club.garterio.mybatis.enums.JOIN_TYPE;

public class JoinEntity<E> {
	private JOIN_TYPE jointype;
	private E entity;
	
	private JoinField[] fields;
	
	/**
	 * Called with no field arguments, fields is an empty array.
	 */
	public JoinEntity(E entity,JOIN_TYPE jointype,JoinField... fields){
		this.setJointype(jointype);
		this.setEntity(entity);
		this.setFields(fields);
	}
	
	public E getEntity() {
		return entity;
	}
	public void setEntity(E entity) {
		this.entity = entity;
	}
	public JOIN_TYPE getJointype() {
		return jointype;
	}
	public void setJointype(JOIN_TYPE jointype) {
		this.jointype = jointype;
	}
	public JoinField[] getFields() {
		return fields;
	}
	public void setFields(JoinField[] fields) {
		this.fields = fields;
	}

		
}
