/*
 * Single-choice list of find-note items that shows each item's value and marks an item selected
 * when its valueId matches the stored selection.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fintech.receipt.depository.goods.GetDepositoryFindNote;

public final class SelectableNoteAdapter extends ChoiceListAdapter<GetDepositoryFindNote.Item> {
	private String selectedValue;

	public SelectableNoteAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getTitle(GetDepositoryFindNote.Item value) {
		String text = value.getValue();
		return text != null ? text : "";
	}

	@Override
	protected ListItemHolder createViewHolder(View convertView) {
		return new ChoiceListAdapter.ChoiceViewHolder(convertView);
	}

	/**
	 * Only stores the id; a null id leaves nothing selected.
	 */
	public final void setSelectedValue(String selection) {
		this.selectedValue = selection;
	}

	@Override
	public boolean isSelected(GetDepositoryFindNote.Item item, int position) {
		return this.selectedValue != null && this.selectedValue.equals(item.getValueId());
	}
}
