/*
 * Declares the ticket and profile-upload endpoints as Retrofit calls. RestClient.getTicketAdapter
 * builds the implementation against BASE_URL_FDI, so each path is resolved relative to that base.
 * Each method returns a Call that does nothing until it is executed or enqueued.
 */
package com.example.core.network;

import com.example.core.model.ticket.ImageFile;
import com.example.core.model.ticket.TicketDetails;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.norvovio.live.neir.Subjects;
import org.norvovio.live.neir.TicketPayload;
import org.norvovio.live.neir.TicketType;
import org.norvovio.live.neir.TicketsResponse;
import org.norvovio.live.neir.Users;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface TicketApiInterface {

    @GET("ticket/subjects")
    Call<List<Subjects>> getSubject();


    @GET("ticket")
    Call<List<TicketsResponse>> getTickets();


    @GET("ticket/type")
    Call<List<TicketType>> getTicketType();

    /**
     * Overloads getTickets: this form posts a Users body to ticket/user, while the no-argument
     * form sends a GET to ticket.
     */
    @POST("ticket/user")
    Call<List<TicketsResponse>> getTickets(@Body Users user);

    @POST("ticket")
    Call<TicketsResponse> addTickets(@Body TicketPayload ticketPayload);


    @GET("ticket/{ticketNumber}")
    Call<TicketDetails> getTicketDetails(@Path("ticketNumber") String ticketNumber);

    @POST("uploadFile")
    @Multipart
    Call<ImageFile> uploadImage(@Part MultipartBody.Part file);

    /**
     * Multipart form made of the file part plus three text parts named mappedId, latitude and
     * longitude, each sent from its RequestBody as given.
     */
    @POST("Enrollment/updateuserprofile")
    @Multipart
    Call<ImageFileHF> uploadHFImage(@Part MultipartBody.Part file, @Part("mappedId") RequestBody mappedId,
                                    @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude);


}
