/*
 * Supplies a PicturesContainer built with flag true and initialised from what StoreSubscriber's
 * finder returns for id 0. connect, apply and cancel do nothing, and the dialog offers only the OK
 * option.
 */
package SyriNia.Options;

import DAO.StoreSubscriber;

import Java.PropertyEditor.CustomPropertyEditor;

import SyriNia.Panels.PicturesContainer;

import SOLVANO.DialogDescriptor;

import java.awt.Component;

public class SystemMapEditor implements CustomPropertyEditor
{
	@Override
	public Component getCustomEditor()
	{
		PicturesContainer editor = new PicturesContainer(true);
		editor.init(StoreSubscriber.getDefault().getFinder().findById(0));
		return editor;
	}
	@Override
	public void connect(){}
	@Override
	public void apply(){}
	@Override
	public void cancel(){}
	@Override
	public Object[] getOptions()
	{
		return new Object[]{ DialogDescriptor.OK_OPTION};
	}
}
