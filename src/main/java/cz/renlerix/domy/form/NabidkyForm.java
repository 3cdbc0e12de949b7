package cz.renlerix.domy.form;

import org.apache.struts.action.ActionForm;

/**
 * Formular nabidky nemovitosti; filtr se cte primo z parametru requestu.
 */
public class NabidkyForm extends ActionForm {
}
