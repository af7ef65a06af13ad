/*
 * Edits one Partition through a masked zone field, a description field and a check box, stacked in
 * a single column. loadToForm and loadFromForm move SS, Desc and StateZoneDef between the
 * Partition and these widgets. The check box stands for StateZoneDef: a value of 0x10 clears it,
 * and storing a cleared box writes 0x10 while a checked box writes 0x4. The validator rejects an
 * empty description and any entry that the identifier's partition list reports through contains.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.Partition;
import STAM.Bundle;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.MaskFormatter;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class PanelZoneEditor extends AbstractEditor<Partition>
{
	private JCheckBox jCheckBoxZoneTimeControl;
	private JLabel jLabelZoneOpis;
	private JLabel jLabelZoneStrefa;
	private JFormattedTextField jTextZone;
	private JTextField jTextZoneOpis;

	public PanelZoneEditor(Partition partition)
	{
		super(partition);
		// The zone field stays enabled for a new Partition or for any SS other than "00", so an
		// existing Partition with SS "00" gets a disabled field. jTextZone is assigned only in
		// initComponents, reached through initForm, so this line needs the superclass constructor
		// to have run initForm already.
		jTextZone.setEnabled(partition.isNewObject() || !"00".equals(partition.getSS()));
	}

	/**
	 * All five widgets share one leading-aligned column, from top to bottom: the zone caption, the
	 * 50 px zone field, the check box, the description caption and the 330 px description field.
	 */
	private void initComponents()
	{
		jLabelZoneStrefa = new JLabel();
		jTextZone = new JFormattedTextField();
		jCheckBoxZoneTimeControl = new JCheckBox();
		jLabelZoneOpis = new JLabel();
		jTextZoneOpis = new JTextField();

		jLabelZoneStrefa.setText(Bundle.getString("Strefa"));

		// Checked by default; loadToForm then sets it from the Partition.
		jCheckBoxZoneTimeControl.setSelected(true);
		jCheckBoxZoneTimeControl.setText(Bundle.getString("Kontrola_stanow_czuwania"));
		// An empty border and zero margin keep the check box flush with the labels in the column.
		jCheckBoxZoneTimeControl.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxZoneTimeControl.setMargin(new Insets(0, 0, 0, 0));

		jLabelZoneOpis.setText(Bundle.getString("Opis"));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
		                          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                          .addGroup(layout.createSequentialGroup()
		                                    .addContainerGap()
		                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                                              .addComponent(jLabelZoneStrefa)
		                                              .addComponent(jTextZone, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		                                              .addComponent(jLabelZoneOpis, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
		                                              .addComponent(jTextZoneOpis, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE)
		                                              .addComponent(jCheckBoxZoneTimeControl))
		                                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		                         );
		layout.setVerticalGroup(
		                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                        .addGroup(layout.createSequentialGroup()
		                                  .addContainerGap()
		                                  .addComponent(jLabelZoneStrefa, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
		                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                  .addComponent(jTextZone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                  .addComponent(jCheckBoxZoneTimeControl,  GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
		                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                  .addComponent(jLabelZoneOpis,  GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
		                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                  .addComponent(jTextZoneOpis,  GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		                                  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		                       );
	}

	@Override
	protected void initValidation()
	{
		// The check box reports through the item listener, and the two text fields through
		// document listeners.
		jCheckBoxZoneTimeControl.addItemListener(getItemListener());
		jTextZone.getDocument().addDocumentListener(getDocumentListener());
		jTextZoneOpis.getDocument().addDocumentListener(getDocumentListener());
	}

	protected void loadToForm()
	{
		jTextZone.setText(editorObject.getSS());
		jTextZoneOpis.setText(editorObject.getDesc());
		// Only the exact value 0x10 clears the box; 0x4 or any other value checks it. For example,
		// a stored 0x8 loads as checked and is saved back as 0x4.
		if(editorObject.getStateZoneDef() == 0x10)
		{
			jCheckBoxZoneTimeControl.setSelected(false);
		}
		else
		{
			jCheckBoxZoneTimeControl.setSelected(true);
		}
	}

	protected void loadFromForm()
	{
		// SS is taken straight from the zone field's text.
		editorObject.setSS(jTextZone.getText());
		editorObject.setDesc(jTextZoneOpis.getText());
		if(jCheckBoxZoneTimeControl.isSelected())
		{
			editorObject.setStateZoneDef(0x4);
		}
		else
		{
			editorObject.setStateZoneDef(0x10);
		}
	}

	protected void initForm()
	{
		initComponents();
		// Installed after initComponents because jTextZone must already exist; the pattern is "HH"
		// with '0' as the second argument.
		MaskFormatter mask = MaskFormatter.create("HH", '0');
		mask.install(jTextZone);
	}

	@Override
	protected DefaultEditor.Validator crateDefaultValidator()
	{
		DefaultEditor.Validator v = new DefaultEditor.Validator()
		{
			public boolean valid() throws ValidException
			{
				// The description is tested first, so an empty description fails before the
				// duplicate lookup runs.
				if(editorObject.getDesc().length() == 0)
					throw new ValidException(Bundle.getString("Pole_Opis_jest_puste"));
				// Any non-null result from contains on the identifier's partitions counts as an
				// identical entry and is rejected.
				if(editorObject.getIdentifier().getPartitions().contains(editorObject) != null)
					throw new ValidException(Bundle.getString("Identyfikator_posiada_juz_identyczny_wpis"));
				return true;
			}

		};
		return v;
	}
}
