/*
 * Models the appointment configuration reply: a list of selectable times held as long values and a
 * list of named addresses, read through getDateRange and getAddrRange, with getApiType binding the
 * model to its endpoint.
 */
package com.fintech.receipt.depository.common.appointment;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetAppointmentConfig extends BaseMode {

	/**
	 * Both lists are returned as stored, with no copy or null check.
	 */
	private List<GetAppointmentConfig.Time> date_range;
	private List<GetAppointmentConfig.Address> addr_range;



	public static final class Time implements SerializableEntity {
		private long time;

		public final long getTime() {
			return this.time;
		}


	}

	public static final class Address implements SerializableEntity {

		private String name,addr;

        public final String getAddr() {
            return addr;
        }

        public final String getName() {
            return name;
        }
    }

	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.GET_DEPOSITORY_APPOINTMENT_CONFIG;
	}

	public final List<GetAppointmentConfig.Time> getDateRange() {
		return this.date_range;
	}

	public final List<GetAppointmentConfig.Address> getAddrRange() {
		return this.addr_range;
	}



}
