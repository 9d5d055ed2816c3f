/*
 * Holds the seven optional vector parts of one transaction call: read columns, function
 * parameters, object ids, order columns, set and unset properties, and where conditions. Setters
 * store the given Vector reference, and getters never return null.
 */
package net.elvivia.admin.runtime;

import java.util.Vector;

public class XmlRpcTransactionParams {

    private Vector displayColumns;

    private Vector orderColumns;

    private Vector whereProps;

    private Vector setProps;

    private Vector unsetProps;

    private Vector functParams;

    private Vector objectIds;

    /**
     * @return Returns the displayColumns.
     */
    public Vector getDisplayColumns() {
        return assertNotNull( displayColumns);
    }

    /**
     * Null is accepted here and means the call gave no such part.
     */
    public void setDisplayColumns(Vector displayColumns) {
        this.displayColumns = displayColumns;
    }

    /**
     * @return Returns the functParams.
     */
    public Vector getFunctParams() {
        return assertNotNull( functParams);
    }

    public void setFunctParams(Vector functParams) {
        this.functParams = functParams;
    }

    /**
     * @return Returns the objectIds.
     */
    public Vector getObjectIds() {
		return assertNotNull( objectIds);
    }

    public void setObjectIds(Vector objectIds) {
        this.objectIds = objectIds;
    }

    /**
     * @return Returns the orderColumns.
     */
    public Vector getOrderColumns() {
		return assertNotNull( orderColumns);
    }

    public void setOrderColumns(Vector orderColumns) {
        this.orderColumns = orderColumns;
    }

    /**
     * @return Returns the setProps.
     */
    public Vector getSetProps() {
		return assertNotNull( setProps);
    }

    public void setSetProps(Vector setProps) {
        this.setProps = setProps;
    }

    /**
     * @return Returns the unsetProps.
     */
    public Vector getUnsetProps() {
		return assertNotNull( unsetProps);
    }

    public void setUnsetProps(Vector unsetProps) {
        this.unsetProps = unsetProps;
    }

    /**
     * @return Returns the whereProps.
     */
    public Vector getWhereProps() {
		return assertNotNull( whereProps);
    }

    public void setWhereProps(Vector whereProps) {
        this.whereProps = whereProps;
    }
    
    /**
     * An unset part yields a new empty Vector on each call, so elements added to that result are
     * not kept. A set Vector is returned itself, so changes to it are seen by the caller and by
     * later getter calls.
     */
    private Vector assertNotNull( Vector aVect) {
    	if ( aVect == null) {
    		return new Vector();	
    	} else {
    		return aVect;	
    	}		
    }
}
