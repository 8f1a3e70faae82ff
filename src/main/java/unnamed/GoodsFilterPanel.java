/*
 * Drop-down filter panel for depository goods. It inflates a hidden layout into the parent, and
 * show() builds one option grid per non-empty find-note list plus a free-text tail input, then
 * selects values saved in a category-detail parameter. The grids are built only on the first show;
 * later shows just reselect values. Reset, confirm and the bottom area all go through onClick.
 * Confirm hides the panel, then hands the chosen values to the FilterListener, defaulted to "0"
 * for lock and "" for the rest.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList;
import com.fintech.receipt.depository.goods.GetDepositoryFindNote;
import com.fintech.receipt.widget.CGridView;

import java.util.List;

public final class GoodsFilterPanel implements View.OnClickListener {
	private Activity context;
	private ViewGroup parent;
	private FilterListener listener;
	private View panel;
	private View filterContainer;

	/**
	 * Each adapter stays null until show() builds its section, so every later use null-checks it.
	 */
	private FilterItemAdapter lockFilter;
	private FilterItemAdapter scoreFilter;
	private FilterItemAdapter snFilter;
	private FilterItemAdapter serialFilter;
	private FilterItemAdapter tailNoFilter;

	/**
	 * Free-text tail input and the tail-number grid it is paired with; a choice in one clears the
	 * other.
	 */
	private EditText tailThreeInput;
	private FilterItemAdapter tailThreeAdapter;

	/**
	 * First findNote passed to show(). Once set, later show() calls reuse the built grids and
	 * ignore their findNote argument.
	 */
	private GetDepositoryFindNote findNote;

	public GoodsFilterPanel(Activity context, ViewGroup parent, FilterListener listener) {
		this.context = context;
		this.parent = parent;
		this.listener = listener;

		// Inflated with attachToRoot false and added explicitly, then kept hidden until show().
		panel = context.getLayoutInflater().inflate(R.layout.layout_depository_goods_filter, parent, false);
		parent.addView(panel);
		panel.setVisibility(View.GONE);
		filterContainer = panel.findViewById(R.id.container_filter);

		// All three clickable views share onClick, which tells them apart by id.
		panel.findViewById(R.id.tv_reset).setOnClickListener(this);
		panel.findViewById(R.id.tv_confirm).setOnClickListener(this);
		panel.findViewById(R.id.container_bottom).setOnClickListener(this);
	}

	/**
	 * Finds the section container by typeId and its title and grid children; a missing container
	 * leaves both null and skips those steps. The adapter gets defaultMsg as its current selection
	 * and msg as its default value; for example, lock passes "0".
	 */
	private CGridView bindFilterGrid(int typeId, int titleId, FilterItemAdapter filter, String defaultMsg, String msg) {
		TextView title = null;
		CGridView grid = null;
		Object o = panel.findViewById(typeId);
		if (o instanceof View) {
			title = ((View) o).findViewById(R.id.tv_title);
			grid = ((View) o).findViewById(R.id.grid_view_item);
		}
		if (title != null) {
			title.setText(titleId);
		}
		if (filter != null) {
			setSelectedValue(filter, defaultMsg);
			filter.setDefaultValue(msg);
			if (grid != null) {
				grid.setAdapter(filter);
			}
		}
		return grid;
	}

	/**
	 * A null filter does nothing. A null value selects "" instead, so a missing saved value clears
	 * the grid's selection.
	 */
	private void setSelectedValue(FilterItemAdapter filter, String value) {
		if (value != null) {
			if (filter == null) {
				return;
			}
		} else if (filter == null) {
			return;
		} else {
			value = "";
		}
		filter.setSelection(value);
	}

	/**
	 * Adds each item's value as the label and its valueId as the key; a null list adds nothing.
	 */
	private void addOptions(FilterItemAdapter filter, List<GetDepositoryFindNote.Item> items) {
		if (items != null) {
			for (GetDepositoryFindNote.Item item : items) {
				if (filter != null) {
					filter.addOption(item.getValue(), item.getValueId());
				}
			}
		}
	}

	/**
	 * Bit 4 of the mask i stands for canFilterLock, so i = 4 calls show with true; other bits and
	 * obj are not read.
	 */
	public static /* synthetic */ void show$default(GoodsFilterPanel goodsFilterPanel, GetDepositoryFindNote getDepositoryFindNote, GetDepositoryCategoryDetailList.Parameter parameter, boolean z, int i, Object obj) {
		if ((i & 4) != 0) {
			z = true;
		}
		goodsFilterPanel.show(getDepositoryFindNote, parameter, z);
	}

	/**
	 * Runs on focus changes of the tail input. Gaining focus shows the cursor, switches to the
	 * normal button color and clears the tail-number grid's selection. The grid's click listener
	 * is detached during that clear and reattached after it. Losing focus hides the cursor and
	 * restores the main text color, keeping the typed text.
	 */
	private final void setEditing(boolean setCursor) {
		EditText input;
		EditText input1;
		FilterItemAdapter adapter;
		EditText input2 = this.tailThreeInput;
		if (input2 != null) {
			input = input2;
			input.setCursorVisible(setCursor);
		}
		if (setCursor) {
			EditText input3 = this.tailThreeInput;
			if (input3 != null) {
				input1 = input3;
				input1.setTextColor(UiHelper.normalButtonColor);
			}
			FilterItemAdapter adapter2 = this.tailThreeAdapter;
			if (adapter2 != null) {
				adapter = adapter2;
				adapter.setItemClickListener(null);
			}
			FilterItemAdapter adapter3 = this.tailThreeAdapter;
			if (adapter3 != null) {
				adapter = adapter3;
				adapter.clearSelection();
			}
			FilterItemAdapter adapter4 = this.tailThreeAdapter;
			if (adapter4 != null) {
				adapter = adapter4;
				adapter.setItemClickListener(selectionListener);
			}
		} else {
			EditText input4 = this.tailThreeInput;
			if (input4 != null) {
				input1 = input4;
				input1.setTextColor(UiHelper.mainTextColor);
			}
		}
	}

	/**
	 * Tapping a tail-number option empties the tail input, drops its focus and hides the keyboard,
	 * so a grid choice replaces typed digits.
	 */
	private BaseListAdapter.ItemClickListener selectionListener = new BaseListAdapter.ItemClickListener() {
		@Override
		public void onItemClick(int position) {
			EditText input = getTailThreeInput();
			if (input != null) {
				input.setText("");
			}
			EditText input1 = getTailThreeInput();
			if (input1 != null) {
				input1.clearFocus();
			}
			UiUtils.hideKeyboard(GoodsFilterPanel.this.context, getTailThreeInput());
		}
	};

	protected final EditText getTailThreeInput() {
		return this.tailThreeInput;
	}

	/**
	 * Wires the et_tail_three input inside the typeId container to filter. defaultMsg fills the
	 * input, focus changes drive setEditing, and focus is cleared at the end. findViewById(typeId)
	 * must find the container, because its result is used without a check.
	 */
	public final void bindTailThree(int typeId, String defaultMsg, FilterItemAdapter filter) {
		this.tailThreeAdapter = filter;
		if (this.tailThreeAdapter != null) {
			this.tailThreeAdapter.setItemClickListener(selectionListener);
		}
		this.tailThreeInput = panel.findViewById(typeId).findViewById(R.id.et_tail_three);
		if (this.tailThreeInput != null) {
			this.tailThreeInput.setText(defaultMsg);
		}

		if (this.tailThreeInput != null) {
			this.tailThreeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public final void onFocusChange(View v, boolean hasFocus) {
					GoodsFilterPanel.this.setEditing(hasFocus);
				}
			});
		}

		if (this.tailThreeInput != null) {
			this.tailThreeInput.clearFocus();
		}
	}

	/**
	 * parameter must be non-null, and on the first call findNote must be too, since both are read
	 * without checks. canFilterLock adds the lock section, whose options are "2" for no and "1"
	 * for yes, with "0" as the default.
	 */
	public final void show(GetDepositoryFindNote findNote, GetDepositoryCategoryDetailList.Parameter parameter, boolean canFilterLock) {
		List<String> snPreList;
		View serial;
		View score;
		View lock;
		View sn;
		if (this.findNote == null) {
			this.findNote = findNote;
			if (canFilterLock) {
				lock = panel.findViewById(R.id.container_lock);
				lock.setVisibility(View.VISIBLE);
				FilterItemAdapter it = new FilterItemAdapter(this.context, false);
				this.lockFilter = it;
				it.addOption(UiUtils.getString(R.string.act_depository_goods_filter_lock_no), "2");
				it.addOption(UiUtils.getString(R.string.act_depository_goods_filter_lock_yes), "1");
				bindFilterGrid(R.id.container_lock, R.string.act_depository_goods_filter_lock, this.lockFilter, parameter.getLockMsg(), "0");
			}

			// Each section stays hidden unless its list has entries.
			if (!StringUtils.isEmpty(findNote.getScoreList())) {
				score = panel.findViewById(R.id.container_score);
				score.setVisibility(View.VISIBLE);
				this.scoreFilter = new FilterItemAdapter(this.context, false);
				addOptions(this.scoreFilter, findNote.getScoreList());
				bindFilterGrid(R.id.container_score, R.string.collections_score, this.scoreFilter, parameter.getScoreMsg(), "");
			}
			snPreList = findNote.getSnpreList();
			if (snPreList != null && !snPreList.isEmpty()) {
				sn = panel.findViewById(R.id.container_sn);
				sn.setVisibility(View.VISIBLE);
				FilterItemAdapter it2 = new FilterItemAdapter(this.context, false);
				this.snFilter = it2;
				for (String item : snPreList) {
					if (this.snFilter != null) {
						this.snFilter.addOption(item, item);
					}
				}
				bindFilterGrid(R.id.container_sn, R.string.act_depository_goods_filter_sn, this.snFilter, parameter.getSnpreMsg(), "");
			}

			if (!StringUtils.isEmpty(findNote.getBianhaofourList())) {
				serial = panel.findViewById(R.id.container_serial);
				serial.setVisibility(View.VISIBLE);
				this.serialFilter = new FilterItemAdapter(this.context, false);
				addOptions(this.serialFilter, findNote.getBianhaofourList());
				bindFilterGrid(R.id.container_serial, R.string.act_depository_goods_filter_serial, this.serialFilter, parameter.getBianhaofourMsg(), "");
			}

			// The tail-number grid and the tail input appear together. The input is bound to the
			// same adapter, so each clears the other.
			if (!StringUtils.isEmpty(findNote.getBianhaoList())) {
				View tailNo = panel.findViewById(R.id.container_tail_no);
				tailNo.setVisibility(View.VISIBLE);
				View tailThreeContainer = panel.findViewById(R.id.container_tail_three);
				tailThreeContainer.setVisibility(View.VISIBLE);
				this.tailNoFilter = new FilterItemAdapter(this.context, false);
				addOptions(this.tailNoFilter, findNote.getBianhaoList());
				bindFilterGrid(R.id.container_tail_no, R.string.act_depository_goods_filter_tail_no, this.tailNoFilter, parameter.getBianhaoMsg(), "");
				bindTailThree(R.id.container_tail_three, parameter.getCustomMsg(), this.tailNoFilter);
			}
		} else {
			setSelectedValue(this.lockFilter, parameter.getLockMsg());
			setSelectedValue(this.scoreFilter, parameter.getScoreMsg());
			setSelectedValue(this.snFilter, parameter.getSnpreMsg());
			setSelectedValue(this.serialFilter, parameter.getBianhaofourMsg());
			setSelectedValue(this.tailNoFilter, parameter.getBianhaoMsg());
			if (this.tailThreeInput != null) {
				this.tailThreeInput.setText(parameter.getCustomMsg());
			}
		}
		// The parent is shown as well, because hide() sets it GONE.
		parent.setVisibility(View.VISIBLE);
		panel.setVisibility(View.VISIBLE);
		filterContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_enter_from_top));
	}

	/**
	 * Hides the parent along with the panel and notifies onDismiss, including on confirm.
	 */
	public final void hide() {
		parent.setVisibility(View.GONE);
		panel.setVisibility(View.GONE);
		listener.onDismiss();
	}

	@Override
	public void onClick(View view) {
		// Reset only clears selections and the input; nothing reaches the listener until confirm.
		if (view != null && view.getId() == R.id.tv_reset) {
			if (this.lockFilter != null) {
				this.lockFilter.clearSelection();
			}
			if (this.scoreFilter != null) {
				this.scoreFilter.clearSelection();
			}
			if (this.snFilter != null) {
				this.snFilter.clearSelection();
			}
			if (this.serialFilter != null) {
				this.serialFilter.clearSelection();
			}
			if (this.tailNoFilter != null) {
				this.tailNoFilter.clearSelection();
			}
			if (this.tailThreeInput != null) {
				this.tailThreeInput.setText("");
			}
		} else if (view != null && view.getId() == R.id.tv_confirm) {
			// hide() runs first, so the listener gets onDismiss before onConfirm.
			hide();
			// Unselected values fall back to "0" for lock and "" for the rest.
			String lockMsg = this.lockFilter != null ? this.lockFilter.getSelectedValue() : null;
			if (lockMsg == null) {
				lockMsg = "0";
			}
			String scoreMsg = this.scoreFilter != null ? this.scoreFilter.getSelectedValue() : null;
			if (scoreMsg == null) {
				scoreMsg = "";
			}
			String snMsg = this.snFilter != null ? this.snFilter.getSelectedValue() : null;
			if (snMsg == null) {
				snMsg = "";
			}
			String serialMsg = this.serialFilter != null ? this.serialFilter.getSelectedValue() : null;
			if (serialMsg == null) {
				serialMsg = "";
			}
			String tailNoMsg = this.tailNoFilter != null ? this.tailNoFilter.getSelectedValue() : null;
			if (tailNoMsg == null) {
				tailNoMsg = "";
			}
			Editable text = this.tailThreeInput != null ? this.tailThreeInput.getText() : null;
			String tailThreeMsg = text != null ? text.toString() : null;
			if (tailThreeMsg == null) {
				tailThreeMsg = "";
			}
			// any filter that differs from its default counts as a change
			boolean changed = !"0".equals(lockMsg) || !StringUtils3.isBlank(scoreMsg) || !StringUtils3.isBlank(snMsg)
					|| !StringUtils3.isBlank(serialMsg) || !StringUtils3.isBlank(tailThreeMsg) || !StringUtils3.isBlank(tailNoMsg);
			// Example: lock "0", tail input "123" and all others blank gives changed = true; all
			// defaults give false.
			this.listener.onConfirm(lockMsg, scoreMsg, snMsg, serialMsg, tailNoMsg, tailThreeMsg, changed);
		} else if (view != null && view.getId() == R.id.container_bottom) {
			// The bottom area only hides the panel and reports no values.
			hide();
		}
	}

	/**
	 * Callbacks to the panel's owner: onDismiss follows every hide, and onConfirm follows only the
	 * confirm button.
	 */
	public interface FilterListener {
		void onConfirm(String lockMsg, String scoreMsg, String snMsg, String serialMsg, String tailNoMsg, String tailThreeMsg, boolean changed);

		void onDismiss();
	}
}
